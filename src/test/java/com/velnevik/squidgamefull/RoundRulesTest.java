package com.velnevik.squidgamefull;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules that a round rests on: its start checks, its end and what eliminates a player.
 */
class RoundRulesTest extends ServerTest {

    @Test
    void aLobbyWithoutSettingsCannotStart() throws Exception {
        start("Lobby_2:\n  World: world\n");
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight setting");

        assertTrue(console("squidgame RedLight start").contains("No Settings found on this lobby"));
        assertTrue(received(admin, "No setting found for the \u00A7bLobby_1"));
        assertTrue(player.getTitles().isEmpty());
    }

    @Test
    void aRoundIsRefusedWhileOneRuns() throws Exception {
        start(READY_LOBBY);
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");
        type(admin, "squidgame RedLight start");

        assertTrue(received(admin, "Game has already started, \u00A76Status: PREP_START"));
        server.tick(19);
        assertEquals(1, player.getTitles().size());
    }

    @Test
    void autoEndEndsTheRoundOnceNoPlayerIsInTheField() throws Exception {
        start(READY_LOBBY);
        edit(21);
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");
        tickUntil(player, "GREEN LIGHT", 100);
        player.move(new Location(world, 40.5, 65, 2.5));

        tickUntil(player, "RedLight GreenLight Has Ended!!", 100);
        assertFalse(player.isDead());
    }

    @Test
    void equalMinimumAndMaximumStillChangeTheLights() throws Exception {
        start(READY_LOBBY);
        edit(15, "1");
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");

        tickUntil(player, "RED LIGHT", 100);
        tickUntil(player, "GREEN LIGHT", 100);
    }

    @Test
    void turningTheHeadIsToleratedOnlyWhenLookingIsAllowed() throws Exception {
        start(READY_LOBBY);
        edit(16);
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");
        redLight(player);
        player.move(player.getLocation().add(0.01, 0, 0));
        server.tick(1);
        assertFalse(player.isDead());

        player.move(player.getLocation().add(1, 0, 0));
        server.tick(1);
        assertTrue(player.isDead());
    }

    @Test
    void sneakingAndInteractingEliminateOnlyDuringRedLight() throws Exception {
        start(READY_LOBBY);
        Player sneaker = joinAt("Sneaker", 88, 88);
        Player clicker = joinAt("Clicker", 88, 88);
        type(admin, "squidgame RedLight start");
        tickUntil(sneaker, "GREEN LIGHT", 100);
        sneaker.toggleSneak();
        clicker.interact();
        server.tick(1);
        assertFalse(sneaker.isDead());
        assertFalse(clicker.isDead());

        redLight(sneaker);
        sneaker.toggleSneak();
        clicker.interact();
        server.tick(1);
        assertTrue(sneaker.isDead());
        assertTrue(clicker.isDead());
    }

    @Test
    void allowedSneakingAndInteractingAreNotPunished() throws Exception {
        start(READY_LOBBY);
        edit(19);
        edit(20);
        Player player = joinAt("Player", 88, 88);
        type(admin, "squidgame RedLight start");
        redLight(player);
        player.toggleSneak();
        player.interact();
        server.tick(1);

        assertFalse(player.isDead());
    }
}
