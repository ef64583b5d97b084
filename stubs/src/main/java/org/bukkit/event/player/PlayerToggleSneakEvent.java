// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {

    public PlayerToggleSneakEvent(Player player) {
        super(player);
    }
}
