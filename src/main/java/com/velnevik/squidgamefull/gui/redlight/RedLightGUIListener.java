/*
 * Runs the chat-and-block-break editor for Red Light lobby settings, reached from a lobby
 * inventory menu. A click in an inventory whose title is a key in
 * LobbySettings.getRedLightLobbySettings() either toggles a setting and redraws the menu, or
 * closes it and stores a pending command for the player. The player's next chat line then supplies
 * a number, or a two-word "selection execution" choice that is folded into the command. Block
 * breaks then apply chunk or location changes, taking one break per change in single mode or two
 * breaks that bound a range in multiple mode. Per-player state lives in five maps that
 * removePlayer clears together, after reopening the menu whose title it remembered.
 */
package com.velnevik.squidgamefull.gui.redlight;

import com.velnevik.squidgamefull.data.LobbySettings;
import com.velnevik.squidgamefull.data.redlight.RedLightSettings;
import com.velnevik.squidgamefull.utils.StringPath;
import com.velnevik.squidgamefull.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import static com.velnevik.squidgamefull.utils.Utils.getMultipleField;
import static com.velnevik.squidgamefull.utils.Utils.isField;
import static com.velnevik.squidgamefull.utils.Utils.isNotInt;
import static com.velnevik.squidgamefull.utils.Utils.sendSyncMessage;
import static com.velnevik.squidgamefull.utils.Utils.setMultipleLocation;

public class RedLightGUIListener implements Listener {
    /**
     * Pending edit per player, either a bare keyword such as "gameField" or, after a two-word chat
     * reply, "keyword-selection-execution"; a player with an entry here has chat and block breaks
     * intercepted. These maps are concurrent because the async chat handler reads and writes them
     * alongside the click and break handlers, which run on the server thread.
     */
    private final Map<Player, String> command = new ConcurrentHashMap<>();
    /**
     * Lobby settings the player is editing, filled by onClick and read by onChat and onBreak.
     */
    private final Map<Player, RedLightSettings> settings = new ConcurrentHashMap<>();
    /**
     * First chunk picked in multiple mode, kept until the second break supplies the other end of
     * the range.
     */
    private final Map<Player, Chunk> fields = new ConcurrentHashMap<>();
    /**
     * First block location picked in multiple mode for barrier edits, kept until the second break.
     */
    private final Map<Player, Location> locations = new ConcurrentHashMap<>();
    /**
     * Title of the menu the player came from, used by removePlayer to reopen that same lobby menu.
     */
    private final Map<Player, String> gui = new ConcurrentHashMap<>();

    /**
     * Handles menu clicks: ignores inventories whose title names no Red Light lobby, and otherwise
     * cancels the click so no item can be moved.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null)
            return;


        String invName = e.getView().getTitle();
        // The title is the lookup key, so two menus with the same title edit the same lobby
        // settings.
        if (LobbySettings.getRedLightLobbySettings().get(invName) == null)
            return;

        RedLightSettings settings = LobbySettings.getRedLightLobbySettings().get(invName);
        Player player = (Player) e.getWhoClicked();
        int slot = e.getSlot();
        e.setCancelled(true);


        // A new RedLightGUI is built on each click and used only to rebuild the menu after an
        // in-place change.
        RedLightGUI gui = new RedLightGUI();
        // Recorded on every matching click, even one on an unused slot, because onChat and onBreak
        // look the settings up here rather than from the inventory.
        this.settings.put(player, settings);
        this.gui.put(player, invName);

        // Slots 16, 19, 20 and 21 flip a boolean and reopen the menu so its items show the new
        // value; slots 11 to 15 and 22 to 28 close the menu and wait for chat or block input.
        switch (slot){
            case 10: // Updates the world of the lobby
                // Uses the clicker's current world, so the player must stand in the game world
                // when clicking this slot.
                settings.setWorld(player.getWorld());
                sendSyncMessage(player, "&6Game World has been updated!");
                player.openInventory(gui.openGUI(invName, player));
                break;
            case 11: // Change the preparation time
                player.closeInventory();
                command.put(player, "prepTime");
                sendSyncMessage(player, "&bEnter the new Preparation Time");
                break;
            case 12: // Change the game time
                player.closeInventory();
                command.put(player, "gameTime");
                sendSyncMessage(player, "&bEnter the new Game Time");
                break;
            case 13: // Change the redlight delay time
                player.closeInventory();
                command.put(player, "redlightDelay");
                sendSyncMessage(player, "&bEnter the new Delay");
                break;
            case 14: // Change the redlight minimum change time
                player.closeInventory();
                command.put(player, "redlightMinimum");
                sendSyncMessage(player, "&bEnter the new Minimum Time");
                break;
            case 15: // Change the redlight maximum change time
                player.closeInventory();
                command.put(player, "redlightMaximum");
                sendSyncMessage(player, "&bEnter the new Maximum Time");
                break;
            case 16: // Toggles the allow look setting
                settings.setAllowLook(!settings.isAllowLook());
                player.openInventory(gui.openGUI(invName, player));
                break;
            case 19: // Toggles the allow interact setting
                settings.setAllowInteract(!settings.isAllowInteract());
                player.openInventory(gui.openGUI(invName, player));
                break;
            case 20: // Toggles the allow sneak setting
                settings.setAllowSneak(!settings.isAllowSneak());
                player.openInventory(gui.openGUI(invName, player));
                break;
            case 21: // Toggles the auto end setting
                settings.setAutoEnd(!settings.isAutoEnd());
                player.openInventory(gui.openGUI(invName, player));
                break;
            // Slots 22 to 28 refuse to start while no world is set, and the menu then stays open
            // with no command stored.
            case 22: // Sets the red light game field
                if (noWorld(settings, player))
                    return;
                player.closeInventory();
                command.put(player, "gameField");
                sendSyncMessage(player, "&bEnter &2Single &bor &2Multiple, &bThen to either &2Add &bor &2Remove");
                sendSyncMessage(player, "&dExample: &bMultiple Remove");
                break;
            case 23: // Sets the red light lobby field
                if (noWorld(settings, player))
                    return;
                player.closeInventory();
                command.put(player, "gameLobby");
                sendSyncMessage(player, "&bEnter &2Single &bor &2Multiple, &bThen to either &2Add &bor &2Remove");
                sendSyncMessage(player, "&dExample: &bMultiple Remove");
                break;
            case 24: // Set the start barrier locations
                if (noWorld(settings, player))
                    return;
                player.closeInventory();
                command.put(player, "startBarrier");
                sendSyncMessage(player, "&bEnter &2Single &bor &2Multiple, &bThen to either &2Add &bor &2Remove");
                sendSyncMessage(player, "&dExample: &bMultiple Remove");
                break;
            case 25: // Set the end barrier locations
                if (noWorld(settings, player))
                    return;
                player.closeInventory();
                command.put(player, "endBarrier");
                sendSyncMessage(player, "&bEnter &2Single &bor &2Multiple, &bThen to either &2Add &bor &2Remove");
                sendSyncMessage(player, "&dExample: &bMultiple Remove");
                break;
            // Needs no selection step, so the stored command stays a single word and onBreak
            // handles it at the first break.
            case 28: // Add the spawn location
                if (noWorld(settings, player))
                    return;
                player.closeInventory();
                command.put(player, "spawnLocation");
                sendSyncMessage(player, "&bBreak the block to set it");
                break;
            // Clears the lobby's data but leaves the player's map entries in place, with no menu
            // reopened.
            case 53: // Removes all settings of this lobby
                player.closeInventory();
                settings.removeData();
                sendSyncMessage(player, "&6All settings has been removed for this lobby");
                break;
        }
    }

    /**
     * Reads edit-mode replies: "exit" leaves edit mode, a single number sets a timing value, and
     * two words pick the mode for the chunk and barrier commands.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();
        if (!command.containsKey(player))
            return;

        // Cancelled so the reply is not broadcast to other players, even when it matches no
        // branch.
        e.setCancelled(true);
        String command = this.command.get(player);
        String message = e.getMessage();
        String[] split = message.split(" ");

        // Replies of three or more words reach no branch, so they are swallowed and the command is
        // kept.
        if (split.length == 1) {
            // Checked before any number parsing, so "exit" works at every stage, including after a
            // selection has been appended.
            if (message.equalsIgnoreCase("exit")) {
                removePlayer(player);
                sendSyncMessage(player, "&2You are no longer in Edit Mode");
                return;
            }
            // Each numeric branch keeps the player in edit mode on bad input so they can retry,
            // and calls removePlayer only after a value is stored.
            if (command.equalsIgnoreCase("prepTime")) {
                if (isNotInt(message)) {
                    sendSyncMessage(player, "&cERROR!! " + "Please enter a valid number!!");
                    return;
                }
                settings.get(player).setPrepTime(Integer.parseInt(message));
                sendSyncMessage(player, "&6Preparation Time has been change to &b" + message + " &6seconds");
                removePlayer(player);
            }
            else if (command.equalsIgnoreCase("gameTime")) {
                if (isNotInt(message)) {
                    sendSyncMessage(player, "&cERROR!! " + "Please enter a valid number!!");
                    return;
                }
                settings.get(player).setGameTime(Integer.parseInt(message));
                sendSyncMessage(player, "&6Game Time has been change to &b" + message + " &6seconds");
                removePlayer(player);
            }
            else if (command.equalsIgnoreCase("redlightDelay")) {
                if (isNotInt(message)) {
                    sendSyncMessage(player, "&cERROR!! " + "Please enter a valid number!!");
                    return;
                }
                settings.get(player).setChangeDelay(Integer.parseInt(message));
                // The confirmation reports the delay in ticks, while the other timing messages
                // report seconds.
                sendSyncMessage(player, "&6Delay Time has been change to &b" + message + " &6ticks");
                removePlayer(player);
            }
            else if (command.equalsIgnoreCase("redlightMinimum")) {
                if (isNotInt(message)) {
                    sendSyncMessage(player, "&cERROR!! " + "Please enter a valid number!!");
                    return;
                }

                // Equal values pass, so the minimum may equal the maximum. For example, with a
                // maximum of 10, entering 12 is refused and the player stays in edit mode, while
                // entering 10 is stored.
                if (settings.get(player).getChangeMax() < Integer.parseInt(message)){
                    sendSyncMessage(player, "&cERROR! Minimum value should not be greater than the Maximum value!");
                    return;
                }
                settings.get(player).setChangeMin(Integer.parseInt(message));
                sendSyncMessage(player, "&6Minimum Time has been change to &b" + message + " &6seconds");
                removePlayer(player);
            }
            else if (command.equalsIgnoreCase("redlightMaximum")) {
                if (isNotInt(message)) {
                    sendSyncMessage(player, "&cERROR!! " + "Please enter a valid number!!");
                    return;
                }

                // The mirror check: with a minimum of 5, entering 4 is refused and entering 5 is
                // accepted.
                if (settings.get(player).getChangeMin() > Integer.parseInt(message)){
                    sendSyncMessage(player, "&cERROR! Maximum value should not be lower than the Minimum value!");
                    return;
                }
                settings.get(player).setChangeMax(Integer.parseInt(message));
                sendSyncMessage(player, "&6Maximum Time has been change to &b" + message + " &6seconds");
                removePlayer(player);
            }
        }
        else if (split.length == 2) {
            // Any two words are accepted without a check and appended, e.g. "gameField" plus
            // "Multiple Remove" becomes "gameField-Multiple-Remove". After that, the stored
            // command no longer equals a bare keyword, so later single-word numbers match no
            // branch.
            updateCommand(command, split[0], split[1], player);
        }
    }

    /**
     * Turns a block break by a player in edit mode into a selection; the break is always
     * cancelled, so the block survives.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        if (!command.containsKey(player))
            return;

        e.setCancelled(true);
        Block block = e.getBlock();
        String command = this.command.get(player);
        // Splitting on "-" tells a bare keyword (one part) from one with its mode appended (three
        // parts). A region command still waiting for its chat reply has one part that is not
        // "spawnLocation", so its breaks change nothing.
        String[] split = command.split("-");
        RedLightSettings settings = this.settings.get(player);

        if (split.length == 1) {
            String mainCommand = split[0];
            if (mainCommand.equalsIgnoreCase("spawnLocation")) {
                settings.setGameSpawnLocation(block.getLocation());
                sendSyncMessage(player, "&6Game spawn location has been updated");
                removePlayer(player);
            }
        }
        else if (split.length == 3) {
            String mainCommand = split[0];
            String selection = split[1];
            String execution = split[2];
            if (mainCommand.equalsIgnoreCase("gameField")) {
                if (selection.equalsIgnoreCase("single")) {
                    if (execution.equalsIgnoreCase("add")) {
                        // The check only chooses the message; the chunk is passed to addGameField
                        // in both cases.
                        if (isField(block.getChunk(), StringPath.REDLIGHT_GAME_FIELD_KEY))
                            sendSyncMessage(player, "&cThis Chunk is already a Game Field!");
                        else
                            sendSyncMessage(player, "&bYou set this chunk has a Game Field");
                        // Single mode never calls removePlayer, so each later break adds or
                        // removes one more chunk until the player types "exit".
                        settings.addGameField(block.getChunk());
                    }
                    else if (execution.equalsIgnoreCase("remove")){
                        settings.removeGameField(block.getChunk());
                        sendSyncMessage(player,"&bThis chunk is no longer a Game Field");
                    }
                }
                else if (selection.equalsIgnoreCase("multiple")) {
                    // The first break returns null after storing its chunk as an anchor; the
                    // second returns the chunk list, which is then applied.
                    List<Chunk> chunks = updateField(player, settings.getWorld(), block.getChunk(), execution);
                    if (chunks == null)
                        return;

                    // An execution word other than add or remove changes no chunk here, yet
                    // removePlayer still runs and edit mode ends.
                    for (Chunk chunk : chunks){
                        if (execution.equalsIgnoreCase("add")) {
                            settings.addGameField(chunk);
                        }
                        else if (execution.equalsIgnoreCase("remove")){
                            settings.removeGameField(chunk);
                        }
                    }
                    // Clearing the player here also drops the stored anchor, so a later multiple
                    // edit starts with a fresh first pick.
                    removePlayer(player);
                }
            }
            else if (mainCommand.equalsIgnoreCase("gameLobby")) {
                if (selection.equalsIgnoreCase("single")) {
                    if (execution.equalsIgnoreCase("add")) {
                        if (isField(block.getChunk(), StringPath.REDLIGHT_GAME_LOBBY_KEY))
                            sendSyncMessage(player, "&cThis Chunk is already a Lobby Field!");
                        else
                            sendSyncMessage(player, "&bYou set this chunk has a Lobby Field");
                        settings.addGameLobby(block.getChunk());
                    }
                    else if (execution.equalsIgnoreCase("remove")){
                        settings.removeGameLobby(block.getChunk());
                        sendSyncMessage(player,"&bThis chunk is no longer a Lobby Field");
                    }
                }
                else if (selection.equalsIgnoreCase("multiple")) {
                    List<Chunk> chunks = updateField(player, settings.getWorld(), block.getChunk(), execution);
                    if (chunks == null)
                        return;

                    for (Chunk chunk : chunks){
                        if (execution.equalsIgnoreCase("add")) {
                            settings.addGameLobby(chunk);
                        }
                        else if (execution.equalsIgnoreCase("remove")){
                            settings.removeGameLobby(chunk);
                        }
                    }
                    removePlayer(player);
                }
            }
            else if (mainCommand.equalsIgnoreCase("startBarrier")) {
                if (selection.equalsIgnoreCase("single")) {
                    if (execution.equalsIgnoreCase("add")){
                        // Barriers are stored per block location, not per chunk, so single mode
                        // records exactly the broken block.
                        settings.addStartBarrier(block.getLocation());
                        sendSyncMessage(player, "&bBarrier block location has been added");
                    }
                    else if (execution.equalsIgnoreCase("remove")){
                        settings.removeStartBarrier(block.getLocation());
                        sendSyncMessage(player, "&cBarrier block location has been removed");
                    }
                }
                else if (selection.equalsIgnoreCase("multiple")) {
                    // Works like the chunk range: the first break stores an anchor location and
                    // returns null, and the second yields the locations to add or remove.
                    List<Location> locations = updateLocations(player, settings.getWorld(), block.getLocation(), execution);
                    if (locations == null)
                        return;

                    for (Location location : locations){
                        if (execution.equalsIgnoreCase("add")) {
                            settings.addStartBarrier(location);
                        }
                        else if (execution.equalsIgnoreCase("remove")){
                            settings.removeStartBarrier(location);
                        }
                    }
                    removePlayer(player);
                }
            }
            else if (mainCommand.equalsIgnoreCase("endBarrier")) {
                if (selection.equalsIgnoreCase("single")) {
                    if (execution.equalsIgnoreCase("add")){
                        settings.addEndBarrier(block.getLocation());
                        sendSyncMessage(player, "&bBarrier block location has been added");
                    }
                    else if (execution.equalsIgnoreCase("remove")){
                        settings.removeEndBarrier(block.getLocation());
                        sendSyncMessage(player, "&cBarrier block location has been removed");
                    }
                }
                else if (selection.equalsIgnoreCase("multiple")) {
                    List<Location> locations = updateLocations(player, settings.getWorld(), block.getLocation(), execution);
                    if (locations == null)
                        return;

                    for (Location location : locations){
                        if (execution.equalsIgnoreCase("add")) {
                            settings.addEndBarrier(location);
                        }
                        else if (execution.equalsIgnoreCase("remove")){
                            settings.removeEndBarrier(location);
                        }
                    }
                    removePlayer(player);
                }
            }
        }
    }

    /**
     * Returns true and tells the player when the lobby has no world yet. Callers then return
     * before storing a command, which keeps the region commands from running without a world.
     */
    private boolean noWorld(RedLightSettings settings, Player player) {
        if (settings.getWorld() == null) {
            sendSyncMessage(player, "&cERROR, You need to add the Game World First!!");
            return true;
        }
        return false;
    }

    /**
     * Two-step range pick for block locations. The second call passes the stored first location
     * and the new one to Utils.setMultipleLocation and reports how many locations it returned.
     */
    private List<Location> updateLocations(Player player, World world, Location location, String execution) {
        if (!locations.containsKey(player)){
            locations.put(player, location);
            sendSyncMessage(player, "&bFirst location has been selected! Please select the second locaiton!");
            return null;
        }

        // The anchor is not removed here; it stays until removePlayer, which is why each multiple
        // branch calls removePlayer after applying the list.
        List<Location> locations = setMultipleLocation(world, this.locations.get(player), location, execution);
        sendSyncMessage(player, "&b" + locations.size() + " &6Locations has been updated");
        return locations;
    }

    /**
     * Chunk version of the two-step pick. The second call passes the stored first chunk and the
     * current one, with the execution word, to Utils.getMultipleField and reports the list size.
     */
    private List<Chunk> updateField(Player player, World world, Chunk chunk, String execution) {
        if (!fields.containsKey(player)){
            fields.put(player, chunk);
            sendSyncMessage(player, "&bFirst Chunk has been selected! Please select the second chunk!");
            return null;
        }

        List<Chunk> chunks = getMultipleField(world, fields.get(player), chunk, execution);
        sendSyncMessage(player, "&b" + chunks.size() + " &6Chunks has been updated");
        return chunks;
    }

    private void updateCommand(String command, String selection, String execute, Player player) {
        // replace changes nothing when the player has no command entry, although onChat only calls
        // this after checking that an entry exists.
        this.command.replace(player, command + "-" + selection +"-"+execute);
        sendSyncMessage(player, "&bYou selected &6" + selection + " " + execute);
    }

    /**
     * Ends edit mode. It reopens the lobby menu first, because the menu title comes from the gui
     * map and is gone once that map entry is removed.
     */
    public void removePlayer(Player player) {
        RedLightGUI gui = new RedLightGUI();
        Utils.openGUI(player, gui.openGUI(this.gui.get(player), player));
        // All five maps are cleared together so that no anchor, settings or command from this edit
        // carries into the next one.
        command.remove(player);
        settings.remove(player);
        fields.remove(player);
        locations.remove(player);
        this.gui.remove(player);
    }
}
