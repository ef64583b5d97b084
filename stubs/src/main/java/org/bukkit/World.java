// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new Chunk(x, z));
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    /**
     * Only prints a line, whereas Bukkit shows players a harmless lightning flash and returns the
     * strike entity.
     */
    public void strikeLightningEffect(Location location) {
        System.out.println("[" + name + "] lightning at " + location);
    }
}
