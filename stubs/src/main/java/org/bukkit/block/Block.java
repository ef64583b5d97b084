// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A block is air until its type is set.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Chunk getChunk() {
        return getLocation().getChunk();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type, boolean applyPhysics) {
        this.type = type;
    }
}
