package com.velnevik.squidgamefull;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One test for each job that the plugin offers, run the way its users run it.
 */
class JobsTest extends ServerTest {

    @Test
    void startCreatesTheDataFilesAndRegistersTheCommand() throws Exception {
        start(null);

        assertTrue(new File(folder, "plugins/SquidGameFull/config.yml").exists());
        assertEquals(Set.of("Lobby_1"), YamlConfiguration.loadConfiguration(dataFile()).getKeys(false));
        assertNotNull(server.getPluginCommand("squidgame").getExecutor());
        assertNotNull(server.getPluginCommand("squidsetting").getTabCompleter());
    }

    @Test
    void guide() throws Exception {
        start(null);
        type(admin, "squidgame");

        assertEquals(List.of("/squidgame <RedLight|create-lobby|delete-lobby> [setting|start]",
                "\u00A7b=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=",
                "\u00A7b/squidgame <game> setting <lobbyName> \u00A76: to access the GUI Settings of each game",
                "\u00A7b/squidgame <game> start <lobbyName> \u00A76: to start the game on that lobby",
                "\u00A7b/squidgame create-lobby <lobbyName> \u00A76: to create a lobby using the lobby name provided",
                "\u00A7b/squidgame delete-lobby <lobbyName> \u00A76: to delete a lobby using the lobby name provided"),
                admin.getMessages());
    }

    @Test
    void onlyAdminsMayUseTheCommand() throws Exception {
        start(READY_LOBBY);
        Player player = joinAt("Player", 80, 80);
        type(player, "squidgame RedLight setting");
        type(player, "squidgame RedLight start");

        assertTrue(received(player, "You don't have permission to use this command!!"));
        assertNull(player.getOpenInventory());
        assertTrue(player.getTitles().isEmpty());
    }

    @Test
    void lobbyManagementShowsTheFullVersionNotice() throws Exception {
        start(null);
        type(admin, "squidgame create-lobby Arena");
        type(admin, "squidgame delete-lobby");

        assertEquals(2, admin.getMessages().stream().filter(m -> m.contains("only available in FULL VERSION")).count());
        assertEquals(Set.of("Lobby_1"), YamlConfiguration.loadConfiguration(dataFile()).getKeys(false));
    }

    @Test
    void tabCompletion() throws Exception {
        start(null);

        assertEquals(List.of("RedLight", "create-lobby", "delete-lobby"), server.tabComplete(admin, "squidgame "));
        assertEquals(List.of("setting", "start"), server.tabComplete(admin, "squidgame RedLight st"));
        assertEquals(List.of("Admin"), server.tabComplete(admin, "squidgame RedLight start A"));
    }

    @Test
    void settingsScreen() throws Exception {
        start(null);
        type(admin, "squidgame RedLight setting");

        assertEquals("Lobby_1", admin.getOpenInventory().getTitle());
        assertEquals(54, admin.getOpenInventory().getTopInventory().getSize());
        assertEquals("\u00A7d10 Seconds", value(11));
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, button(0).getType());
        assertFalse(received(admin, "[setting|start]"));
        assertTrue(console("squidgame RedLight setting").contains("Only a player can use this command!"));
    }

    @Test
    void gameWorldIsTheAdminsWorld() throws Exception {
        start(null);
        edit(10);

        assertEquals("\u00A7dworld World", value(10));
    }

    @Test
    void numberSettingsAreTypedInChat() throws Exception {
        start(null);
        Player other = server.join("Other", false);
        int[] slots = {11, 12, 13, 14, 15};
        String[] values = {"30", "90", "15", "3", "4"};
        for (int i = 0; i < slots.length; i++)
            edit(slots[i], values[i]);

        assertEquals(List.of("\u00A7d30 Seconds", "\u00A7d90 Seconds", "\u00A7d15 Ticks", "\u00A7d3 Seconds", "\u00A7d4 Seconds"),
                List.of(value(11), value(12), value(13), value(14), value(15)));
        assertFalse(received(other, "30"));
    }

    @Test
    void togglesShowTheirState() throws Exception {
        start(null);
        type(admin, "squidgame RedLight setting");
        for (int slot : new int[]{16, 19, 20, 21})
            click(slot);

        for (int slot : new int[]{16, 19, 20, 21}) {
            assertEquals(Material.LIME_WOOL, button(slot).getType());
            assertEquals("\u00A7dtrue", value(slot));
        }
    }

    @Test
    void gameFieldAndLobbyAreChunksOfBrokenBlocks() throws Exception {
        start(null);
        block(3, 64, 3).setType(Material.GRASS_BLOCK, false);
        edit(10);
        edit(22, "Single Add");
        breakBlock(3, 64, 3);
        say(admin, "exit");
        edit(23, "Single Add");
        breakBlock(80, 64, 80);
        say(admin, "exit");

        assertTrue(marked(0, 0, "RedLight.GameField"));
        assertTrue(marked(5, 5, "RedLight.GameLobby"));
        assertEquals(Material.GRASS_BLOCK, block(3, 64, 3).getType());
        assertEquals("\u00A7d1 game fields", value(22));
        assertEquals("\u00A7d1 game lobbies", value(23));
    }

    @Test
    void startAndEndBarriersAreBrokenBlocks() throws Exception {
        start(null);
        edit(10);
        edit(24, "Single Add");
        breakBlock(2, 64, 20);
        breakBlock(3, 64, 20);
        say(admin, "exit");
        edit(25, "Single Add");
        breakBlock(30, 64, 2);
        say(admin, "exit");

        assertEquals("\u00A7d2 barriers", value(24));
        assertEquals("\u00A7d1 barriers", value(25));
    }

    @Test
    void spawnLocationIsTheBrokenBlock() throws Exception {
        start(null);
        edit(10);
        edit(28);
        breakBlock(5, 64, 7);

        assertEquals("\u00A7dworld 5 64 7", value(28));
    }

    @Test
    void flushResetsTheLobby() throws Exception {
        start(READY_LOBBY);
        block(2, 64, 20).setType(Material.BARRIER, false);
        edit(53);

        YamlConfiguration data = YamlConfiguration.loadConfiguration(dataFile());
        assertEquals("Null", data.getString("Lobby_1.World"));
        assertEquals(List.of(), data.getStringList("Lobby_1.Game_Field"));
        assertEquals("Null", data.getString("Lobby_1.Game_Spawn_Location"));
        assertFalse(marked(0, 0, "RedLight.GameField"));
        assertFalse(marked(5, 5, "RedLight.GameLobby"));
        assertEquals(Material.AIR, block(2, 64, 20).getType());
    }

    @Test
    void settingsAndSpawnStayTheSameOverRestarts() throws Exception {
        start(null);
        edit(10);
        edit(11, "30");
        edit(16);
        edit(22, "Single Add");
        breakBlock(3, 64, 3);
        say(admin, "exit");
        edit(24, "Single Add");
        breakBlock(2, 64, 20);
        say(admin, "exit");
        edit(28);
        breakBlock(5, 64, 7);
        List<List<String>> before = screen();

        restart();
        restart();
        type(admin, "squidgame RedLight setting");

        assertEquals(before, screen());
        assertEquals("\u00A7dworld 5 64 7", value(28));
        assertTrue(marked(0, 0, "RedLight.GameField"));
    }

    @Test
    void roundStartNamesTheFirstMissingPiece() throws Exception {
        start(null);
        type(admin, "squidgame RedLight start");
        edit(10);
        type(admin, "squidgame RedLight start");
        edit(22, "Single Add");
        breakBlock(3, 64, 3);
        say(admin, "exit");
        type(admin, "squidgame RedLight start");
        edit(23, "Single Add");
        breakBlock(80, 64, 80);
        say(admin, "exit");
        type(admin, "squidgame RedLight start");
        edit(28);
        breakBlock(5, 64, 7);
        type(admin, "squidgame RedLight start");

        assertEquals(List.of("Game World is Missing", "No Game Field Found", "No Game Lobby Found",
                "No Game Spawn Location Found", "No Player has been registered!"),
                admin.getMessages().stream().filter(m -> m.startsWith("\u00A7c") && !m.contains("already"))
                        .map(m -> m.substring(2)).toList());
    }

    @Test
    void aRound() throws Exception {
        start(READY_LOBBY);
        Player stays = joinAt("Stays", 88, 88);
        Player crosses = joinAt("Crosses", 90, 90);
        type(admin, "squidgame RedLight start");
        server.tick(20);

        assertTrue(stays.getTitles().contains("\u00A7b2 \u00A76Players has been registered!"));
        assertEquals(new Location(world, 2, 65, 2), stays.getLocation());
        assertTrue(server.getBossBars().stream().anyMatch(bar -> bar.getTitle().contains("Game Will Start In")));

        tickUntil(crosses, "GREEN LIGHT", 100);
        assertEquals(Material.AIR, block(2, 64, 20).getType());
        assertEquals(Material.BARRIER, block(30, 64, 2).getType());
        assertTrue(server.getBossBars().stream().anyMatch(bar -> bar.isVisible() && bar.getTitle().contains("Time Remaining")
                && bar.getPlayers().contains(stays)));
        crosses.move(new Location(world, 40.5, 65, 2.5));

        tickUntil(stays, "RedLight GreenLight Has Ended!!", 700);
        assertTrue(stays.isDead());
        assertEquals(GameMode.SPECTATOR, stays.getGameMode());
        assertTrue(crosses.getTitles().contains("\u00A76You Passed!!"));
        assertFalse(crosses.isDead());
        assertEquals(Material.BARRIER, block(2, 64, 20).getType());
        assertEquals(Material.AIR, block(30, 64, 2).getType());

        crosses.teleport(new Location(world, 88.5, 65, 88.5));
        type(admin, "squidgame RedLight start");
        assertEquals(new Location(world, 2, 65, 2), crosses.getLocation());
        assertFalse(received(admin, "[setting|start]"));
    }

    @Test
    void movingDuringRedLightEliminates() throws Exception {
        start(READY_LOBBY);
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");
        admin.teleport(new Location(world, 3.5, 65, 3.5));
        redLight(player);
        admin.move(new Location(world, 5.5, 65, 5.5));
        player.move(new Location(world, 4.5, 65, 2.5));
        server.tick(1);

        assertTrue(player.isDead());
        assertEquals(GameMode.SPECTATOR, player.getGameMode());
        assertFalse(admin.isDead());
    }
}
