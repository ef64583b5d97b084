/*
 * Provides static helpers for the game's menus, messages, roles, chunk fields and barrier regions.
 * Player-facing effects such as messages, titles, block changes, inventories and elimination go
 * through the Bukkit scheduler, so they run on the server thread on a later tick. Callers can use
 * them from asynchronous code, but the effect is not immediate. Chunks are marked as field or
 * lobby by storing a string under a NamespacedKey in the chunk's persistent data container.
 * setField toggles that mark, while isField and isInsideTheField read it. Chunks and block
 * positions are written to config as "x;z" and "x;y;z" strings and read back by the matching parse
 * methods.
 */
package com.velnevik.squidgamefull.utils;

import com.velnevik.squidgamefull.SquidGameFull;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

import static com.velnevik.squidgamefull.utils.StringPath.*;

public class Utils {

    // Create item
    public static Inventory createGUI(String name, int slot) {
        // The inventory has no holder, and slot is passed to Bukkit as the inventory size, so it
        // must be a valid chest size such as 9, 18 or 27.
        return Bukkit.createInventory(null, slot, Utils.color(name));
    }

    public static ItemStack createButton(Material material, String name, List<String> lore, boolean isGlowing) {
        ItemStack item = new ItemStack(material);
        // An unsafe level-0 enchantment gives the item its glint, and the HIDE_ENCHANTS flag below
        // keeps the enchantment line out of the tooltip.
        if (isGlowing) item.addUnsafeEnchantment(Enchantment.DURABILITY, 0);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        // Unlike createGUI, the name and lore are set as given, so '&' codes are not translated
        // here.
        meta.setDisplayName(name);
        meta.setLore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Splits a second count into h:mm:ss; for example 3725 gives 1 hour, 2 minutes and 5 seconds,
     * so "1:02:05".
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secondsLeft = seconds % 60;

        return String.format("%d:%02d:%02d", hours, minutes, secondsLeft);
    }

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * The checks run in order, so an admin is never counted as a player even if they also hold the
     * player permission.
     */
    public static boolean isPlayer(Player player) {
        if (!player.isOnline()) return false;
        if (player.getGameMode() == GameMode.SPECTATOR) return false;
        if (isAdmin(player)) return false;
        return player.hasPermission(GAME_PLAYER);
    }

    public static boolean isAdmin(Player player) {
        if (player.hasPermission(GAME_ADMIN)) return true;
        return player.isOp();
    }

    public static List<Player> getAdmins() {
        List<Player> admin = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) if (isAdmin(player)) admin.add(player);
        return admin;
    }

    /**
     * Reads "x;z" in chunk coordinates as written by convertChunkToString; text without a ';'
     * fails on sp[1] and non-numeric parts throw NumberFormatException.
     */
    public static Chunk getChunkFromString(World world, String data) {
        String[] sp = data.split(";");
        return world.getChunkAt(Integer.parseInt(sp[0]), Integer.parseInt(sp[1]));
    }

    /**
     * Expects "x;y;z" as written by convertLocationToSimpleString; the result is the block corner
     * with no yaw or pitch.
     */
    public static Location convertSimpleStringToLocation(World world, String data) {
        String[] sp = data.split(";");
        return world.getBlockAt(
                Integer.parseInt(sp[0]),
                Integer.parseInt(sp[1]),
                Integer.parseInt(sp[2])).getLocation();
    }

    /**
     * A null player sends the message to standard output instead; otherwise it is sent on the
     * server thread one tick later.
     */
    public static void sendSyncMessage(Player player, String msg) {
        if (player == null) System.out.println(color(msg));
        else Bukkit.getScheduler().runTask(SquidGameFull.getInstance(), () -> player.sendMessage(color(msg)));
    }

    /**
     * Only the X and Z coordinates are compared; the world is not.
     */
    public static boolean isSameChunk(Chunk first, Chunk second) {
        return first.getX() == second.getX() && first.getZ() == second.getZ();
    }

    /**
     * All timing values are in ticks: the title waits delay ticks, fades in for 5, stays for
     * duration, then fades out for 5.
     */
    public static void sendTitleToListOfPlayer(List<Player> playerList, String title, String sub, int duration, int delay) {
        new BukkitRunnable() {

            @Override
            public void run() {
                for (Player player : playerList)
                    player.sendTitle(color(title), color(sub), 5, duration, 5);
            }
        }.runTaskLater(SquidGameFull.getInstance(), delay);
    }

    public static void sendTitleToPlayer(Player player, String title, String sub, int duration, int delay) {
        Bukkit.getScheduler().runTaskLater(SquidGameFull.getInstance(),
                () -> player.sendTitle(color(title), color(sub), 5, duration, 5), delay);
    }

    public static void setSyncBlock(Location location, Material material) {
        // Passing false to setType changes the block without physics updates to its neighbours.
        Bukkit.getScheduler().runTask(SquidGameFull.getInstance(), () -> location.getBlock().setType(material, false));
    }

    public static void eliminate(Player player) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The player is put into survival first so the maximum damage can take effect,
                // then into spectator so they stay in the world as an observer.
                player.setGameMode(GameMode.SURVIVAL);
                player.damage(Integer.MAX_VALUE);
                player.setGameMode(GameMode.SPECTATOR);
                // strikeLightningEffect shows the bolt only and deals no damage.
                player.getWorld().strikeLightningEffect(player.getLocation());
            }
        }.runTask(SquidGameFull.getInstance());
    }

    public static void winner(Player player) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // sendTitleToPlayer schedules one more task of its own, so the title appears a
                // tick after the sound.
                Utils.sendTitleToPlayer(player, "&6You Passed!!", "&bCongratulation", 100, 0);
                player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 5, 1);
            }
        }.runTask(SquidGameFull.getInstance());
    }

    public static PersistentDataContainer getChunkPDC(Chunk chunk) {
        return chunk.getPersistentDataContainer();
    }

    /**
     * Returns the inverse of "parses as an int"; a null string also throws NumberFormatException,
     * so it yields true.
     */
    public static boolean isNotInt(String data) {
        try {
            Integer.parseInt(data);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Collects every chunk in the rectangle spanned by the two corners, with both ends included;
     * corners (2,5) and (0,4) give x 0..2 and z 4..5, which is 6 chunks.
     */
    public static List<Chunk> getMultipleField(World world, Chunk first, Chunk second, String execution) {
        int firstX = first.getX();
        int firstZ = first.getZ();
        int secondX = second.getX();
        int secondZ = second.getZ();

        int maxX = Math.max(firstX, secondX);
        int minX = Math.min(firstX, secondX);
        int maxZ = Math.max(firstZ, secondZ);
        int minZ = Math.min(firstZ, secondZ);

        List<Chunk> chunks = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                chunks.add(world.getChunkAt(x, z));
            }
        }

        return chunks;
    }

    /**
     * Walks the inclusive block cuboid layer by layer from the lowest Y; corners (0,64,0) and
     * (1,65,2) give 2*2*3 = 12 locations. Each location is built in the given world, not in the
     * corners' world.
     */
    public static List<Location> setMultipleLocation(World world, Location first, Location second, String execution) {
        int maxX = Math.max(first.getBlockX(), second.getBlockX());
        int maxY = Math.max(first.getBlockY(), second.getBlockY());
        int maxZ = Math.max(first.getBlockZ(), second.getBlockZ());
        int minX = Math.min(first.getBlockX(), second.getBlockX());
        int minY = Math.min(first.getBlockY(), second.getBlockY());
        int minZ = Math.min(first.getBlockZ(), second.getBlockZ());

        List<Location> locations = new ArrayList<>();
        for (int y = minY; y <= maxY; y++)
            for (int z = minZ; z <= maxZ; z++)
                for (int x = minX; x <= maxX; x++) {
                    Location location = new Location(world, x,y,z);
                    // The "add" option schedules a barrier, "remove" schedules air, and any other
                    // value only collects the locations; each block is its own scheduled task.
                    if (execution.equalsIgnoreCase("add"))
                        setSyncBlock(location, Material.BARRIER);
                    else if (execution.equalsIgnoreCase("remove"))
                        setSyncBlock(location, Material.AIR);
                    locations.add(location);
                }

        return locations;
    }

    /**
     * Toggles the mark: if the key is present it is removed and false is returned, otherwise type
     * is stored as the value and true is returned.
     */
    public static boolean setField(Player player, Chunk chunk, NamespacedKey key, String type) {
        if (getChunkPDC(chunk).has(key, PersistentDataType.STRING)) {
            getChunkPDC(chunk).remove(key);
            sendSyncMessage(player, "&c" + type + " has been removed");
            return false;
        }
        getChunkPDC(chunk).set(key, PersistentDataType.STRING, type);
        sendSyncMessage(player, "&b" + type + " has been added");
        return true;
    }

    public static String convertChunkToString(Chunk chunk) {
        return chunk.getX() + ";" + chunk.getZ();
    }

    /**
     * Keeps only the floored block coordinates, so the world, any fraction, yaw and pitch are
     * lost.
     */
    public static String convertLocationToSimpleString(Location location) {
        return location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    public static void sendEndGameMessage(List<Player> playerList, String title, String sub, int duration, int delay) {
        // The sound plays at once while the title waits for delay ticks. A player who is also an
        // admin receives both twice.
        for (Player player : playerList) {
            sendTitleToPlayer(player, title, sub, duration, delay);
            player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 5, 1);
        }
        for (Player player : getAdmins()) {
            sendTitleToPlayer(player, title, sub, duration, delay);
            player.playSound(player.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 5, 1);
        }
    }

    public static void openGUI(Player player, Inventory gui) {
        Bukkit.getScheduler().runTask(SquidGameFull.getInstance(), () -> player.openInventory(gui));
    }

    public static boolean isInsideTheField(Player player, NamespacedKey fieldKey) {
        return getChunkPDC(player.getLocation().getChunk()).has(fieldKey, PersistentDataType.STRING);
    }

    /**
     * Each of the five RedLight nodes is set to false through its own new attachment, so every
     * call adds five more attachments.
     */
    public static void removeAllGamePermission(Player player) {
        player.addAttachment(SquidGameFull.getInstance(), REDLIGHT_PLAYER, false);
        player.addAttachment(SquidGameFull.getInstance(), REDLIGHT_IS_REDLIGHT, false);
        player.addAttachment(SquidGameFull.getInstance(), REDLIGHT_ALLOW_TO_LOOK, false);
        player.addAttachment(SquidGameFull.getInstance(), REDLIGHT_ALLOW_TO_SNEAK, false);
        player.addAttachment(SquidGameFull.getInstance(), REDLIGHT_ALLOW_TO_INTERACT, false);
    }

    public static boolean isField(Chunk chunk, NamespacedKey key) {
        return getChunkPDC(chunk).has(key, PersistentDataType.STRING);
    }

    /**
     * Sends three separate lines, with the empty middle one acting as a spacer.
     */
    public static void fullVersionMessage(Player player) {
        sendSyncMessage(player, "&b=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        sendSyncMessage(player, "");
        sendSyncMessage(player, "&cThis is only available in FULL VERSION of the game!");
    }
}
