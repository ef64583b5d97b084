// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

    public PlayerInteractEvent(Player player) {
        super(player);
    }
}
