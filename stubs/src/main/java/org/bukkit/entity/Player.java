// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An online player. What the player receives is kept for reading and printed with their name;
 * the last group of methods is what their client does.
 */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final Map<String, Boolean> attachments = new HashMap<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private Location location;
    private InventoryView openInventory;

    public Player(Server server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * No PlayerTeleportEvent is fired and true is always returned, whereas Bukkit fires that event
     * and returns false when a handler cancels it.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    /**
     * Spectators take no damage; a blow that takes all health leaves the player dead.
     */
    public void damage(double amount) {
        if (gameMode != GameMode.SPECTATOR)
            health = Math.max(0, health - amount);
    }

    public boolean isDead() {
        return health == 0;
    }

    /**
     * The latest attachment for a node wins, then the node's plugin.yml default, else ops only.
     */
    public boolean hasPermission(String node) {
        Boolean value = attachments.get(node.toLowerCase(Locale.ROOT));
        return value != null ? value : server.hasDefaultPermission(node, op);
    }

    /**
     * Returns nothing, whereas Bukkit returns the PermissionAttachment so it can be removed later;
     * here a value stays until the same node is set again.
     */
    public void addAttachment(JavaPlugin plugin, String node, boolean value) {
        attachments.put(node.toLowerCase(Locale.ROOT), value);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title);
        System.out.println("[" + name + "] title: " + title + " / " + subtitle);
    }

    /**
     * Only prints the sound name; the location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound: " + sound);
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        return openInventory;
    }

    /**
     * Bukkit fires InventoryCloseEvent here; this stub only drops the view, so no close handler
     * runs.
     */
    public void closeInventory() {
        openInventory = null;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getTitles() {
        return titles;
    }

    public boolean performCommand(String commandLine) {
        return server.dispatchCommand(this, commandLine);
    }

    /**
     * Chat that no handler cancels is shown to every online player.
     */
    public void chat(String message) {
        if (!call(new AsyncPlayerChatEvent(this, message)).isCancelled())
            for (Player player : server.getOnlinePlayers())
                player.sendMessage("<" + name + "> " + message);
    }

    public void breakBlock(Block block) {
        if (!call(new BlockBreakEvent(block, this)).isCancelled())
            block.setType(Material.AIR, true);
    }

    /**
     * A click that no handler cancels takes the item out of the slot.
     */
    public void click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(openInventory, this, slot);
        if (!call(event).isCancelled() && event.getClickedInventory() != null)
            event.getClickedInventory().setItem(slot, null);
    }

    /**
     * The event has no way to change the destination, so an uncancelled move always lands exactly
     * on the given location.
     */
    public void move(Location to) {
        if (!call(new PlayerMoveEvent(this, getLocation(), to.clone())).isCancelled())
            location = to.clone();
    }

    public void toggleSneak() {
        call(new PlayerToggleSneakEvent(this));
    }

    public void interact() {
        call(new PlayerInteractEvent(this));
    }

    private Event call(Event event) {
        server.getPluginManager().callEvent(event);
        return event;
    }
}
