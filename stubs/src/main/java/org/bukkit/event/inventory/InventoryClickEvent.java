// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final Player whoClicked;
    private final int slot;

    public InventoryClickEvent(InventoryView view, Player whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    /**
     * The open screen for a slot inside it; null for a click outside the window.
     */
    public Inventory getClickedInventory() {
        return slot >= 0 && slot < view.getTopInventory().getSize() ? view.getTopInventory() : null;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }
}
