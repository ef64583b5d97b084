/*
 * Runs one round of red-light/green-light for a named lobby, using the lobby's stored settings.
 * startGame validates those settings and registers players standing in lobby-tagged chunks,
 * granting them permission attachments. It then teleports them and runs a one-second prep
 * countdown that hands off to startMainGame. The main loop opens the start barrier, closes the end
 * barrier and runs changeStatus cycles one at a time; each cycle ends by setting the red-light
 * permission that the listener reads. The status held in settings is shared by every timer: any
 * end status cancels the cycle timers, and resetGame sets GAME_END and restores the barriers.
 */
package com.velnevik.squidgamefull.game.handler;

import com.velnevik.squidgamefull.SquidGameFull;
import com.velnevik.squidgamefull.data.GameTime;
import com.velnevik.squidgamefull.data.LobbySettings;
import com.velnevik.squidgamefull.data.redlight.RedLightSettings;
import com.velnevik.squidgamefull.utils.GameStatus;
import com.velnevik.squidgamefull.utils.StringPath;
import com.velnevik.squidgamefull.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class RedLightGame {
    /**
     * Receives every validation error message from isDataComplete.
     */
    private final Player admin;
    private final String lobbyName;
    /**
     * Shared settings object for the lobby; its status field is read and written by all three
     * timers and by resetGame.
     */
    private RedLightSettings settings;
    public RedLightGame(String lobbyName, Player admin) {
        this.lobbyName = lobbyName;
        this.admin = admin;
        setData();
    }

    /**
     * Guards every later read of settings, which stays null when the lobby has no entry.
     */
    private boolean hasSetting = false;

    /**
     * If the lobby has no settings, settings stays null and hasSetting stays false, and
     * isDataComplete reports this.
     */
    private void setData() {
        if (!LobbySettings.getRedLightLobbySettings().containsKey(lobbyName)) {
            return;
        }
        this.settings = LobbySettings.getRedLightLobbySettings().get(lobbyName);
        this.hasSetting = true;
    }

    /**
     * hasSetting is checked first because every later check reads settings. hasPlayer runs last
     * because it grants permission attachments, so a failed earlier check grants nothing.
     */
    private boolean isDataComplete() {
        if (!hasSetting) {
            Utils.sendSyncMessage(admin,"&cNo Settings found on this lobby");
            return false;
        }

        if (settings.getWorld() == null) {
            Utils.sendSyncMessage(admin,"&cGame World is Missing");
            return false;
        }

        if (settings.getGameField() == null || settings.getGameField().isEmpty()) {
            Utils.sendSyncMessage(admin, "&cNo Game Field Found");
            return false;
        }

        if (settings.getGameLobby() == null || settings.getGameLobby().isEmpty()) {
            Utils.sendSyncMessage(admin, "&cNo Game Lobby Found");
            return false;
        }

        if (settings.getGameSpawnLocation() == null) {
            Utils.sendSyncMessage(admin,"&cNo Game Spawn Location Found");
            return false;
        }

        // Only these four statuses count as idle, so a round can start again after a normal or
        // forced end; any other status means a round is in progress.
        if (settings.getStatus() != GameStatus.NOT_STARTED && settings.getStatus() != GameStatus.FORCE_END_ONLY
                && settings.getStatus() != GameStatus.FORCE_END_KILL_ALL && settings.getStatus() != GameStatus.GAME_END) {
            Utils.sendSyncMessage(admin, "&cGame has already started, &6Status: " + settings.getStatus());
            return false;
        }

        if (!hasPlayer()) {
            Utils.sendSyncMessage(admin,"&cNo Player has been registered!");
            return  false;
        }

        return true;
    }

    /**
     * Rebuilt by each hasPlayer call and cleared by resetGame; the timers and title messages all
     * iterate this list.
     */
    private List<Player> registeredPlayer;

    private boolean hasPlayer() {
        // A fresh list on each call keeps players from an earlier validation from carrying over.
        this.registeredPlayer = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!Utils.isPlayer(player))
                continue;
            // Registration is by position: the player must stand in a chunk whose persistent data
            // holds the lobby key.
            if (Utils.getChunkPDC(player.getLocation().getChunk()).has(
                    StringPath.REDLIGHT_GAME_LOBBY_KEY, PersistentDataType.STRING)) {
                this.registeredPlayer.add(player);
                // Each allow flag becomes a permission attachment, so the listener reads the
                // settings per player through hasPermission.
                player.addAttachment(SquidGameFull.getInstance(), StringPath.REDLIGHT_PLAYER, true);
                player.addAttachment(SquidGameFull.getInstance(), StringPath.REDLIGHT_ALLOW_TO_LOOK, settings.isAllowLook());
                player.addAttachment(SquidGameFull.getInstance(), StringPath.REDLIGHT_ALLOW_TO_SNEAK, settings.isAllowSneak());
                player.addAttachment(SquidGameFull.getInstance(), StringPath.REDLIGHT_ALLOW_TO_INTERACT, settings.isAllowInteract());
            }
        }
        return !registeredPlayer.isEmpty();
    }

    public void startGame() {
        if (!isDataComplete())
            return;

        // PREP_START makes a second startGame call fail the status check while this round runs.
        settings.setStatus(GameStatus.PREP_START);
        enterGameField();
        Utils.sendTitleToListOfPlayer(registeredPlayer, "&b"+registeredPlayer.size()+ " &6Players has been registered!", "&bGoodluck!", 100, 20);
        Utils.sendTitleToListOfPlayer(Utils.getAdmins(), "&b"+registeredPlayer.size()+ " &6Players has been registered!", "&bGoodluck!", 100, 20);
        GameTime time = new GameTime();
        time.changeGameTitle(Utils.color("&6Game Will Start In: &c" + Utils.formatTime(settings.getPrepTime())));
        time.addAllPlayers(registeredPlayer);
        // Runs every 20 ticks, the first run at once; with prepTime 10, runs one to ten show 10
        // down to 1 and the eleventh run, with current at 0, starts the main game.
        new BukkitRunnable() {
            final int prepTime = settings.getPrepTime();
            int current = prepTime;
            @Override
            public void run() {
                // A forced end stops the countdown at once and keeps its status, so the main game
                // ends the round on its first tick.
                boolean forced = settings.getStatus() == GameStatus.FORCE_END_ONLY || settings.getStatus() == GameStatus.FORCE_END_KILL_ALL;
                if (current <= 0 || forced) {
                    if (!forced)
                        settings.setStatus(GameStatus.PREP_DOWE);
                    // The prep bar is removed before startMainGame creates its own GameTime.
                    time.removePlayer();
                    startMainGame();
                    cancel();
                    return;
                }

                time.updateTime(current, prepTime);
                time.changeGameTitle(Utils.color("&6Game Will Start In: &c"+Utils.formatTime(current)));

                current--;
            }
        }.runTaskTimer(SquidGameFull.getInstance(), 0L, 20L);
    }

    private void startMainGame() {
        // Only a normal prep end becomes GAME_START; a forced status is kept so the first main
        // tick ends the round.
        if (settings.getStatus() == GameStatus.PREP_DOWE)
            settings.setStatus(GameStatus.GAME_START);
        GameTime time = new GameTime();
        time.changeGameTitle(Utils.color("&cTime Remaining: " + Utils.formatTime(settings.getGameTime())));
        time.addAllPlayers(registeredPlayer);
        new BukkitRunnable() {
            final int gameTime = settings.getGameTime();
            int current = gameTime;
            @Override
            public void run() {
                // True only on the first tick: the start barrier opens, the end barrier closes and
                // red light is cleared before any cycle begins.
                if (current == gameTime) {
                    changeBarrierBlock("start","remove");
                    changeBarrierBlock("end","add");
                    setRedLightPermission(false);
                }

                // A plain forced end stops the round without eliminating or crowning anyone.
                if (settings.getStatus() == GameStatus.FORCE_END_ONLY) {
                    Utils.sendEndGameMessage(registeredPlayer,"&6RedLight GreenLight Has Ended!!", "&bCongratulations to the winners", 100,60);
                    resetGame();
                    time.removePlayer();
                    cancel();
                    return;
                }


                // On timeout or a kill-all end, eliminatePlayer decides each player's outcome by
                // where they stand.
                if (current <= 0 || settings.getStatus() == GameStatus.FORCE_END_KILL_ALL) {
                    Utils.sendEndGameMessage(registeredPlayer,"&6RedLight GreenLight Has Ended!!", "&bCongratulations to the winners", 100,60);
                    eliminatePlayer();
                    resetGame();
                    time.removePlayer();
                    cancel();
                    return;
                }

                // isChanging allows one light cycle at a time; the cycle clears it when red light
                // fires, and the next tick starts a new one.
                if (!isChanging) {
                    isChanging = true;
                    changeStatus();
                }

                // With auto end on, the round ends as soon as no registered player is left inside
                // the field.
                if (settings.isAutoEnd() && stopGame()) {
                    Utils.sendEndGameMessage(registeredPlayer,"&6RedLight GreenLight Has Ended!!", "&bCongratulations to the winners", 100,60);
                    resetGame();
                    time.removePlayer();
                    cancel();
                    return;
                }

                time.updateTime(current, gameTime);
                time.changeGameTitle(Utils.color("&cTime Remaining: " + Utils.formatTime(current)));
                current--;
            }
        }.runTaskTimer(SquidGameFull.getInstance(), 0L, 20L);
    }

    /**
     * Set by the main loop when a cycle starts, cleared by that cycle at red light and by
     * resetGame.
     */
    private boolean isChanging = false;
    /**
     * Lets the first cycle start with no delay; changeStatus clears it after that first use.
     */
    private boolean startOfTheGame = true;

    /**
     * Only players inside the field get the attachment; players outside keep whatever value they
     * had.
     */
    private void setRedLightPermission(boolean add) {
        for (Player player : registeredPlayer) {
            if (!Utils.isInsideTheField(player, StringPath.REDLIGHT_GAME_FIELD_KEY))
                continue;
            player.addAttachment(SquidGameFull.getInstance(), StringPath.REDLIGHT_IS_REDLIGHT, add);
        }
    }

    /**
     * A player whose chunk holds the field key is eliminated and any other is a winner; game
     * permissions are removed in both cases.
     */
    private void eliminatePlayer() {
        for (Player player : registeredPlayer) {
            if (Utils.getChunkPDC(player.getLocation().getChunk()).has(StringPath.REDLIGHT_GAME_FIELD_KEY, PersistentDataType.STRING)) {
                Utils.eliminate(player);
            } else {
                Utils.winner(player);
            }
            Utils.removeAllGamePermission(player);
        }
    }

    /**
     * Returns true when no counted player is inside the field, and also when the list is empty.
     */
    private boolean stopGame() {
        for (Player player : registeredPlayer) {
            if (!Utils.isPlayer(player))
                continue;

            if (Utils.isInsideTheField(player, StringPath.REDLIGHT_GAME_FIELD_KEY)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The wait before a cycle is drawn from [changeMin, changeMax] seconds and converted to ticks.
     * With min 2 and max 5, it is 2 to 5 seconds, so 40 to 100 ticks; equal values give that fixed
     * time.
     */
    private void changeStatus() {
        Random rand = new Random();
        // The wait is drawn here in seconds and then multiplied by 20 to give ticks.
        int delay = (rand.nextInt(settings.getChangeMax() - settings.getChangeMin() + 1) + settings.getChangeMin()) * 20;
        if (startOfTheGame) {
            startOfTheGame = false;
            delay = 0;
        }
        new BukkitRunnable() {
            // A separate draw, in seconds, for how long green light lasts; with duration 5, runs
            // one to five show green, then 3, 2 and 1, and the sixth run turns red.
            final int duration = rand.nextInt(settings.getChangeMax() - settings.getChangeMin() + 1) + settings.getChangeMin();
            int current = duration;
            @Override
            public void run() {
                // Any end status cancels the cycle so no more lights are shown after the round.
                if (settings.getStatus() == GameStatus.FORCE_END_ONLY || settings.getStatus() == GameStatus.FORCE_END_KILL_ALL || settings.getStatus() == GameStatus.GAME_END) {
                    cancel();
                    return;
                }

                if (current == duration) {
                    setRedLightPermission(false);
                    Utils.sendTitleToListOfPlayer(registeredPlayer, "&2&lGREEN LIGHT", "", 60, 0);
                    Utils.sendTitleToListOfPlayer(Utils.getAdmins(), "&2&lGREEN LIGHT", "", 60, 0);
                }

                if (current <= 0) {
                    Utils.sendTitleToListOfPlayer(registeredPlayer, "&c&lRED LIGHT", "", 60, 0);
                    Utils.sendTitleToListOfPlayer(Utils.getAdmins(), "&c&lRED LIGHT", "", 60, 0);
                    // Red light takes effect changeDelay ticks after the title, so movement in
                    // that window does not eliminate.
                    Bukkit.getScheduler().runTaskLater(SquidGameFull.getInstance(), () ->
                            setRedLightPermission(true), settings.getChangeDelay());
                    // Clearing the flag lets the main loop start the next cycle on its following
                    // tick.
                    isChanging = false;
                    cancel();
                    return;
                }

                if (current <= 3) {
                    Utils.sendTitleToListOfPlayer(registeredPlayer, "&c&l"+current, "", 60, 0);
                    Utils.sendTitleToListOfPlayer(Utils.getAdmins(), "&c&l"+current, "", 60, 0);
                }

                current--;
            }
        }.runTaskTimer(SquidGameFull.getInstance(), delay, 20L);
    }

    /**
     * position picks the start or end barrier list; "add" places barriers, "remove" places air,
     * and any other string changes nothing.
     */
    private void changeBarrierBlock(String position, String status) {
        if (position.equalsIgnoreCase("start")) {
            for (Location location : settings.getStartBarrier()) {
                if (status.equalsIgnoreCase("add"))
                    Utils.setSyncBlock(location, Material.BARRIER);
                else if (status.equalsIgnoreCase("remove"))
                    Utils.setSyncBlock(location, Material.AIR);
            }
        }

        if (position.equalsIgnoreCase("end")) {
            for (Location location : settings.getEndBarrier()) {
                if (status.equalsIgnoreCase("add"))
                    Utils.setSyncBlock(location, Material.BARRIER);
                else if (status.equalsIgnoreCase("remove"))
                    Utils.setSyncBlock(location, Material.AIR);
            }
        }
    }

    /**
     * Permissions are removed before the list is cleared, since the loop needs the players still
     * in it.
     */
    private void resetGame() {
        for (Player player : registeredPlayer) {
            Utils.removeAllGamePermission(player);
        }
        settings.setStatus(GameStatus.GAME_END);
        isChanging = false;
        startOfTheGame = false;
        registeredPlayer.clear();
        // Restores the idle layout: start barrier closed, end barrier open.
        changeBarrierBlock("start", "add");
        changeBarrierBlock("end", "remove");
    }

    private void enterGameField() {
        for (Player player : registeredPlayer) {
            // Players land one block above the stored spawn; clone keeps the stored location
            // unchanged.
            player.teleport(settings.getGameSpawnLocation().clone().add(0,1,0));
        }
    }
}
