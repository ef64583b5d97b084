package com.velnevik.squidgamefull;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules that the settings screen's prompts and selections rest on.
 */
class SettingsRulesTest extends ServerTest {

    @Test
    void numberPromptsRefuseBadValuesAndKeepEditModeUntilExit() throws Exception {
        start(null);
        Player other = server.join("Other", false);
        edit(14, "soon");
        assertTrue(received(admin, "Please enter a valid number!!"));
        say(admin, "9");
        assertTrue(received(admin, "Minimum value should not be greater than the Maximum value!"));
        assertNull(admin.getOpenInventory());
        say(admin, "4");
        edit(15, "3");
        assertTrue(received(admin, "Maximum value should not be lower than the Minimum value!"));
        say(admin, "exit");
        say(admin, "5");

        assertTrue(received(admin, "You are no longer in Edit Mode"));
        assertEquals("\u00A7d4 Seconds", value(14));
        assertEquals("\u00A7d5 Seconds", value(15));
        assertFalse(received(other, "soon"));
        assertTrue(received(other, "<Admin> 5"));
    }

    @Test
    void fieldsBarriersAndSpawnWaitForTheGameWorld() throws Exception {
        start(null);
        for (int slot : new int[]{22, 23, 24, 25, 28}) {
            admin.getMessages().clear();
            edit(slot, "Single Add");
            breakBlock(3, 64, 3);
            assertTrue(received(admin, "You need to add the Game World First!!"));
            assertTrue(received(admin, "<Admin> Single Add"));
        }

        assertFalse(marked(0, 0, "RedLight.GameField"));
        assertEquals("\u00A7d0 game fields", value(22));
        assertEquals("\u00A7bNone", value(28));
    }

    @Test
    void multipleSelectionsCoverEverythingBetweenCornersInAnyOrder() throws Exception {
        start(null);
        edit(10);
        edit(22, "Multiple Add");
        breakBlock(47, 64, 20);
        breakBlock(0, 64, 0);
        edit(25, "Multiple Add");
        breakBlock(2, 65, 1);
        breakBlock(0, 64, 0);

        for (int x = 0; x <= 2; x++)
            for (int z = 0; z <= 1; z++)
                assertTrue(marked(x, z, "RedLight.GameField"));
        assertEquals("\u00A7d6 game fields", value(22));
        for (int x = 0; x <= 2; x++)
            for (int y = 64; y <= 65; y++)
                for (int z = 0; z <= 1; z++)
                    assertEquals(Material.BARRIER, block(x, y, z).getType());
        assertEquals("\u00A7d12 barriers", value(25));

        edit(22, "Multiple Remove");
        breakBlock(20, 64, 20);
        breakBlock(47, 64, 0);
        assertEquals("\u00A7d2 game fields", value(22));
        assertTrue(marked(0, 1, "RedLight.GameField"));
        assertFalse(marked(1, 1, "RedLight.GameField"));
    }
}
