// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
