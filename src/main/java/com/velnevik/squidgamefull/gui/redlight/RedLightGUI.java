/*
 * Builds the admin settings screen for one red light lobby as a 54-slot inventory and returns it
 * without showing it to anyone. The lobby's RedLightSettings are looked up by name in the shared
 * LobbySettings map, and each displayed value is read from them at build time, so the screen is a
 * snapshot that does not update when settings change later. Every slot index is visited in turn:
 * the listed slots get a labelled button whose lore ends with the current value, and every other
 * slot gets a black glass pane. If the lobby has no settings entry, the admin gets a chat message
 * and the caller gets null.
 */
package com.velnevik.squidgamefull.gui.redlight;

import com.velnevik.squidgamefull.data.LobbySettings;
import com.velnevik.squidgamefull.data.redlight.RedLightSettings;
import com.velnevik.squidgamefull.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Holds no state of its own, so one instance can build screens for any number of lobbies and
 * admins.
 */
public class RedLightGUI {

    /**
     * The lobby name is used both as the settings map key and as the title passed to
     * Utils.createGUI. A null return means the name had no entry, so callers must check for null
     * before opening the inventory.
     */
    public Inventory openGUI(String lobbyName, Player admin) {
        // The match is on the exact key, so a name that differs only in letter case counts as not
        // found and produces the message instead of a screen.
        if (!LobbySettings.getRedLightLobbySettings().containsKey(lobbyName)) {
            Utils.sendSyncMessage(admin, "&cNo setting found for the &b" + lobbyName);
            return null;
        }
        // The switch below places buttons at indices up to 53, so this size must stay at least 54
        // or those slots fall outside the inventory.
        int slot = 54;
        Inventory inv = Utils.createGUI(lobbyName, slot);
        // Read only after the key check above, so the lookup targets an entry known to exist.
        RedLightSettings redLightSettings = LobbySettings.getRedLightLobbySettings().get(lobbyName);

        // Each index from 0 to 53 is filled exactly once, so no slot is left empty. Slot i sits in
        // row i / 9 and column i % 9: for example, 10 is row 1 column 1, 19 is row 2 column 1, 28
        // is row 3 column 1, and 53 is the bottom-right corner.
        for (int i = 0; i<slot; i++) {
            switch (i) {
                // Slots 10 to 16 form the second row, leaving column 0 and column 8 as filler.
                case 10 -> {
                    String name = Utils.color("&6Game World");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the game world"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    // An unset world shows as "None" rather than calling getName on null.
                    if (redLightSettings.getWorld() == null) {
                        lore.add(Utils.color("&bNone"));
                    } else {
                        lore.add(Utils.color("&d" + redLightSettings.getWorld().getName() + " World"));
                    }

                    inv.setItem(i, Utils.createButton(Material.GRASS_BLOCK, name, lore, false));
                }
                // The stored preparation time is printed as is, followed by the word Seconds, with
                // no conversion applied here.
                case 11 -> {
                    String name = Utils.color("&6Preparation Time");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the preparation Time"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.getPrepTime() + " Seconds"));

                    inv.setItem(i, Utils.createButton(Material.CLOCK, name, lore, false));
                }
                case 12 -> {
                    String name = Utils.color("&6Game Time");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the Game Time"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.getGameTime() + " Seconds"));

                    inv.setItem(i, Utils.createButton(Material.CLOCK, name, lore, false));
                }
                // Unlike the neighbouring clocks, this value is shown in ticks. At 20 ticks per
                // second, a stored delay of 40 shows as "40 Ticks", which is 2 seconds.
                case 13 -> {
                    String name = Utils.color("&6RedLight Delay");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the delay before it"));
                    lore.add(Utils.color("&bchanges to redlight in Ticks"));
                    lore.add(Utils.color("&b20 Ticks = 1 Second"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.getChangeDelay() + " Ticks"));

                    inv.setItem(i, Utils.createButton(Material.CLOCK, name, lore, false));
                }
                // The minimum and maximum on slots 14 and 15 are displayed independently, and
                // nothing here checks that the minimum is at most the maximum.
                case 14 -> {
                    String name = Utils.color("&6RedLight Minimum");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the minimum time"));
                    lore.add(Utils.color("&bbefore it turns redlight"));
                    lore.add(Utils.color("&bin seconds"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.getChangeMin()+ " Seconds"));

                    inv.setItem(i, Utils.createButton(Material.CLOCK, name, lore, false));
                }
                case 15 -> {
                    String name = Utils.color("&6RedLight Maximum");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the maximum time"));
                    lore.add(Utils.color("&bbefore it turns redlight"));
                    lore.add(Utils.color("&bin seconds"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.getChangeMax()+ " Seconds"));

                    inv.setItem(i, Utils.createButton(Material.CLOCK, name, lore, false));
                }
                // The boolean is joined to the string directly, so the lore reads "true" or
                // "false".
                case 16 -> {
                    String name = Utils.color("&6Allow Look");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bIf you would allow players"));
                    lore.add(Utils.color("&bto move their mouse during"));
                    lore.add(Utils.color("&bred light"));
                    lore.add(Utils.color("&cNote: There's a chance that"));
                    lore.add(Utils.color("&ca player can be eliminated from"));
                    lore.add(Utils.color("&cthis."));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.isAllowLook()));

                    // The wool colour mirrors the flag: lime when it is true and red when it is
                    // false. The same pattern repeats for the interact, sneak and auto end
                    // buttons.
                    if (redLightSettings.isAllowLook()) {
                        inv.setItem(i, Utils.createButton(Material.LIME_WOOL, name, lore, false));
                    } else {
                        inv.setItem(i, Utils.createButton(Material.RED_WOOL, name, lore, false));
                    }
                }
                // Slots 17 and 18 fall to the default case, so this row starts at column 1 like
                // the one above.
                case 19 -> {
                    String name = Utils.color("&6Allow Interact");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bIf you would allow players"));
                    lore.add(Utils.color("&bto use left mouse button"));
                    lore.add(Utils.color("&bduring red light"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.isAllowInteract()));

                    if (redLightSettings.isAllowInteract()) {
                        inv.setItem(i, Utils.createButton(Material.LIME_WOOL, name, lore, false));
                    } else {
                        inv.setItem(i, Utils.createButton(Material.RED_WOOL, name, lore, false));
                    }
                }
                case 20 -> {
                    String name = Utils.color("&6Allow Sneak");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bIf you would allow players"));
                    lore.add(Utils.color("&bto use sneak during"));
                    lore.add(Utils.color("&bred light"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.isAllowSneak()));

                    if (redLightSettings.isAllowSneak()) {
                        inv.setItem(i, Utils.createButton(Material.LIME_WOOL, name, lore, false));
                    } else {
                        inv.setItem(i, Utils.createButton(Material.RED_WOOL, name, lore, false));
                    }
                }
                case 21 -> {
                    String name = Utils.color("&6Allow Auto End");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bIf you would like to"));
                    lore.add(Utils.color("&bautomatically end the game"));
                    lore.add(Utils.color("&bwhen there's no player in the"));
                    lore.add(Utils.color("&bgamefield"));
                    lore.add(Utils.color("&eCurrently Set To:"));
                    lore.add(Utils.color("&d" + redLightSettings.isAutoEnd()));


                    if (redLightSettings.isAutoEnd()) {
                        inv.setItem(i, Utils.createButton(Material.LIME_WOOL, name, lore, false));
                    } else {
                        inv.setItem(i, Utils.createButton(Material.RED_WOOL, name, lore, false));
                    }
                }
                // size() is called directly, so getGameField must return a non-null collection or
                // building the screen throws. The same holds for the lobby, start barrier and end
                // barrier collections below.
                case 22 -> {
                    String name = Utils.color("&6Set Game Field");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the Game Field"));
                    lore.add(Utils.color("&bcan use Single Selection"));
                    lore.add(Utils.color("&bor Multiple Selections"));
                    lore.add(Utils.color("&eCurrent number of Game Field:"));
                    lore.add(Utils.color("&d" + redLightSettings.getGameField().size() + " game fields"));

                    inv.setItem(i, Utils.createButton(Material.LIGHT_BLUE_WOOL, name, lore, false));
                }
                // Shows only how many lobby entries are stored, not where they are.
                case 23 -> {
                    String name = Utils.color("&6Set Game Lobby");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the Game Lobby"));
                    lore.add(Utils.color("&bThis will be the location"));
                    lore.add(Utils.color("&bwhere the plugin will get it's"));
                    lore.add(Utils.color("&bplayers"));
                    lore.add(Utils.color("&eCurrent number of Game Lobby:"));
                    lore.add(Utils.color("&d" + redLightSettings.getGameLobby().size() + " game lobbies"));

                    inv.setItem(i, Utils.createButton(Material.ORANGE_WOOL, name, lore, false));
                }
                // The start and end barrier buttons share gray wool and differ only in text, so
                // the name and lore are what tell them apart.
                case 24 -> {
                    String name = Utils.color("&6Set Start Barrier");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the starting barrier"));
                    lore.add(Utils.color("&bThis barrier will be removed"));
                    lore.add(Utils.color("&bwhen the game starts and will"));
                    lore.add(Utils.color("&bbe added when the game ends"));
                    lore.add(Utils.color("&bThis is Optional"));
                    lore.add(Utils.color("&eCurrent number of Starting Barrier:"));
                    lore.add(Utils.color("&d" + redLightSettings.getStartBarrier().size() + " barriers"));

                    inv.setItem(i, Utils.createButton(Material.GRAY_WOOL, name, lore, false));
                }
                // The lore describes the reverse timing of the start barrier's.
                case 25 -> {
                    String name = Utils.color("&6Set End Barrier");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the end barrier"));
                    lore.add(Utils.color("&bThis barrier will be removed"));
                    lore.add(Utils.color("&bwhen the game ends and will"));
                    lore.add(Utils.color("&bbe added when the game starts"));
                    lore.add(Utils.color("&bThis is Optional"));
                    lore.add(Utils.color("&eCurrent number of ending Barrier:"));
                    lore.add(Utils.color("&d" + redLightSettings.getEndBarrier().size() + " barriers"));

                    inv.setItem(i, Utils.createButton(Material.GRAY_WOOL, name, lore, false));
                }
                // Slot 28 is the only button on row 3, and it also uses gray wool like the barrier
                // buttons.
                case 28 -> {
                    String name = Utils.color("&6Set Game Spawn Location");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bSet the game spawn location"));
                    lore.add(Utils.color("&bPlayer in the lobby will be"));
                    lore.add(Utils.color("&bteleported here when the game"));
                    lore.add(Utils.color("&bstarts preparing."));
                    lore.add(Utils.color("&eCurrently set to"));

                    // A spawn location that is not set, or has no game world to stand in, shows
                    // "None". Otherwise it shows block coordinates, which Bukkit floors, so an x of
                    // -0.5 shows as -1.
                    if (redLightSettings.getGameSpawnLocation() == null || redLightSettings.getWorld() == null) {
                        lore.add(Utils.color("&bNone"));
                    }else {
                        // The world name comes from the lobby settings, not from the location
                        // object, so it always matches the world shown on slot 10.
                        lore.add(Utils.color("&d" + redLightSettings.getWorld().getName() + " " + redLightSettings.getGameSpawnLocation().getBlockX() + " " + redLightSettings.getGameSpawnLocation().getBlockY() + " " + redLightSettings.getGameSpawnLocation().getBlockZ()));
                    }

                    inv.setItem(i, Utils.createButton(Material.GRAY_WOOL, name, lore, false));
                }
                // Slot 53 is the bottom-right corner. This method only draws the button and does
                // not clear any settings.
                case 53 -> {
                    String name = Utils.color("&6Flushed All Data");
                    List<String> lore = new ArrayList<>();
                    lore.add(Utils.color("&bThis will flushed all the"));
                    lore.add(Utils.color("&bsetting you have set for this"));
                    lore.add(Utils.color("&blobby."));
                    lore.add(Utils.color("&cYOU CAN'T UNDO THIS!"));
                    inv.setItem(i, Utils.createButton(Material.BARRIER, name, lore, false));
                }
                // Covers every index not listed above, such as 0 to 9, 17, 18 and 29 to 52. The
                // name is a single space and the lore is null.
                default -> {
                    inv.setItem(i, Utils.createButton(Material.BLACK_STAINED_GLASS_PANE, " ", null, false));
                }
            }
        }

        // The inventory is returned unopened, so showing it to the admin is left to the caller.
        return inv;
    }
}
