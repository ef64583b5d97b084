/*
 * Eliminates registered players who break the red-light rules. Each handler skips admins,
 * non-players and anyone without both the player and red-light attachments granted by the game. It
 * then eliminates the player and strips game permissions unless the matching allow permission is
 * held. A move is excused only when looking is allowed and the position is unchanged to one
 * decimal place.
 */
package com.velnevik.squidgamefull.game.listener;

import com.velnevik.squidgamefull.utils.StringPath;
import com.velnevik.squidgamefull.utils.Utils;

import java.text.DecimalFormat;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class RedLightGameListener implements Listener {
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        if (Utils.isAdmin(player))
            return;

        if (!Utils.isPlayer(player))
            return;

        // Held only by players registered through the game's permission attachments.
        if (!player.hasPermission(StringPath.REDLIGHT_PLAYER))
            return;

        // Present only while red light is in effect for this player.
        if (!player.hasPermission(StringPath.REDLIGHT_IS_REDLIGHT))
            return;

        // Without the look permission, any move event, even a head turn, eliminates.
        if (player.hasPermission(StringPath.REDLIGHT_ALLOW_TO_LOOK)) {
            if (isOnlyLooking(e)) return;
        }

        // Removing permissions makes later events from this player return at the earlier checks,
        // so elimination happens once.
        Utils.eliminate(player);
        Utils.removeAllGamePermission(player);
    }

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e) {
        Player player = e.getPlayer();
        if (Utils.isAdmin(player))
            return;

        if (!Utils.isPlayer(player))
            return;

        if (!player.hasPermission(StringPath.REDLIGHT_PLAYER))
            return;

        if (!player.hasPermission(StringPath.REDLIGHT_IS_REDLIGHT))
            return;

        if (player.hasPermission(StringPath.REDLIGHT_ALLOW_TO_SNEAK))
            return;

        Utils.eliminate(player);
        Utils.removeAllGamePermission(player);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (Utils.isAdmin(player))
            return;

        if (!Utils.isPlayer(player))
            return;

        if (!player.hasPermission(StringPath.REDLIGHT_PLAYER))
            return;

        if (!player.hasPermission(StringPath.REDLIGHT_IS_REDLIGHT))
            return;

        if (player.hasPermission(StringPath.REDLIGHT_ALLOW_TO_INTERACT))
            return;

        Utils.eliminate(player);
        Utils.removeAllGamePermission(player);
    }

    // Position unchanged to one decimal place means the player only turned their head
    private boolean isOnlyLooking(PlayerMoveEvent e) {
        double startX = e.getFrom().getX();
        double startY = e.getFrom().getY();
        double startZ = e.getFrom().getZ();
        // getTo can be null for this event; requireNonNull throws instead of reading a null
        // location.
        double endX = Objects.requireNonNull(e.getTo()).getX();
        double endY = e.getTo().getY();
        double endZ = e.getTo().getZ();

        // Rounds to one decimal: 10.04 and 10.01 both give "10.0" and match, while 10.04 and 10.06
        // give "10.0" and "10.1" and count as movement.
        DecimalFormat format = new DecimalFormat("#.0");

        return format.format(startX).equals(format.format(endX)) &&
                format.format(startY).equals(format.format(endY)) &&
                format.format(startZ).equals(format.format(endZ));
    }
}
