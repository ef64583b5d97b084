// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.inventory;

/**
 * The screen a player has open.
 */
public class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
