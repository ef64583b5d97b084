package com.velnevik.squidgamefull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Runs the plugin in the Bukkit stand-in as a server does: loaded from its plugin.yml and enabled,
 * then driven by what admins, players and the console do.
 */
abstract class ServerTest {

    /**
     * A lobby ready for a round: field chunks 0;0 and 1;0, lobby chunk 5;5, spawn in the field.
     */
    static final String READY_LOBBY = """
            Lobby_1:
              World: world
              Preparation_Time: 1
              Game_Time: 30
              Game_Setting:
                Redlight_Delay: 5
                Allow_Look: false
                Allow_Interact: false
                Allow_Sneak: false
                Auto_End: false
                Redlight_Time:
                  Min: 1
                  Max: 2
              Game_Field: ['0;0', '1;0']
              Game_Lobby: ['5;5']
              Barrier:
                Start: ['2;64;20']
                End: ['30;64;2']
              Game_Spawn_Location: 2;64;2
            """;

    @TempDir
    File folder;
    Server server;
    World world;
    JavaPlugin plugin;
    Player admin;

    /**
     * Starts the server; a data file given here stands in the plugin's data folder beforehand.
     */
    void start(String dataFile) throws Exception {
        if (dataFile != null) {
            dataFile().getParentFile().mkdirs();
            Files.writeString(dataFile().toPath(), dataFile);
        }
        server = new Server(folder);
        world = server.createWorld("world");
        plugin = server.load(new File("target/classes"));
        admin = server.join("Admin", true);
    }

    void restart() throws Exception {
        server.stop();
        start(null);
    }

    File dataFile() {
        return new File(folder, "plugins/SquidGameFull/Game Setting/RedLight Setting.yml");
    }

    Player joinAt(String name, int x, int z) {
        Player player = server.join(name, false);
        player.teleport(new Location(world, x + 0.5, 65, z + 0.5));
        return player;
    }

    void type(Player player, String commandLine) {
        player.performCommand(commandLine);
        server.tick(1);
    }

    void say(Player player, String message) {
        player.chat(message);
        server.tick(1);
    }

    void click(int slot) {
        admin.click(slot);
        server.tick(1);
    }

    void breakBlock(int x, int y, int z) {
        admin.breakBlock(world.getBlockAt(x, y, z));
        server.tick(1);
    }

    /**
     * Opens the settings screen and picks a button; replies and corners follow.
     */
    void edit(int slot, String... replies) {
        type(admin, "squidgame RedLight setting");
        click(slot);
        for (String reply : replies)
            say(admin, reply);
    }

    Block block(int x, int y, int z) {
        return world.getBlockAt(x, y, z);
    }

    ItemStack button(int slot) {
        return admin.getOpenInventory().getTopInventory().getItem(slot);
    }

    String value(int slot) {
        List<String> lore = button(slot).getItemMeta().getLore();
        return lore.get(lore.size() - 1);
    }

    List<List<String>> screen() {
        List<List<String>> lore = new ArrayList<>();
        for (int slot = 0; slot < 54; slot++)
            lore.add(button(slot).getItemMeta().getLore());
        return lore;
    }

    boolean marked(int chunkX, int chunkZ, String key) {
        return world.getChunkAt(chunkX, chunkZ).getPersistentDataContainer()
                .has(new NamespacedKey(plugin, key), PersistentDataType.STRING);
    }

    static boolean received(Player player, String text) {
        return player.getMessages().stream().anyMatch(message -> message.contains(text));
    }

    /**
     * What the console prints while it types the command line.
     */
    String console(String commandLine) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server.dispatchCommand(server.getConsoleSender(), commandLine);
            server.tick(1);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Advances ticks until the player receives a new title holding the text.
     */
    void tickUntil(Player player, String title, int maxTicks) {
        int seen = player.getTitles().size();
        for (int tick = 0; tick < maxTicks; tick++) {
            if (player.getTitles().subList(seen, player.getTitles().size()).stream().anyMatch(t -> t.contains(title)))
                return;
            server.tick(1);
        }
        fail("No title '" + title + "' within " + maxTicks + " ticks");
    }

    /**
     * Waits for red light and for its delay of 5 ticks, after which it is enforced.
     */
    void redLight(Player player) {
        tickUntil(player, "RED LIGHT", 2000);
        server.tick(5);
    }
}
