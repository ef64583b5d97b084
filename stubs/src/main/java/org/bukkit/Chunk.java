// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * A world holds one chunk object per coordinates, so its data stays with it.
 */
public class Chunk {
    private final int x;
    private final int z;
    private final PersistentDataContainer data = new PersistentDataContainer();

    Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
