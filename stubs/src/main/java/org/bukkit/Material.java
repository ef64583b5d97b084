// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit;

public enum Material {
    AIR, BARRIER, BLACK_STAINED_GLASS_PANE, CLOCK, GRASS_BLOCK, GRAY_WOOL, LIGHT_BLUE_WOOL, LIME_WOOL, ORANGE_WOOL, RED_WOOL
}
