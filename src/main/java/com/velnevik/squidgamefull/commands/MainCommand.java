/*
 * Handles the squidsetting command: a player must hold the admin permission, while a console
 * sender skips that check. RedLight with setting opens the settings screen for the fixed lobby
 * Lobby_1, and RedLight with start starts a game there. Lobby creation and deletion only send the
 * full-version message, and any other shape of input prints the usage guide.
 */
package com.velnevik.squidgamefull.commands;

import com.velnevik.squidgamefull.game.handler.RedLightGame;
import com.velnevik.squidgamefull.gui.redlight.RedLightGUI;
import com.velnevik.squidgamefull.utils.StringPath;
import com.velnevik.squidgamefull.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MainCommand implements CommandExecutor {

    /**
     * A red light setting that opens the screen and a start return true; every other path returns
     * false, so Bukkit also prints the plugin.yml usage text after the reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
        // Stays null for a console sender, and that null is passed on to the message helpers and
        // to RedLightGame.
        Player player = null;
        
        if(sender instanceof Player){
            player = (Player) sender;
            if(!player.hasPermission(StringPath.GAME_ADMIN)){
                Utils.sendSyncMessage(player, "&cYou don't have permission to use this command!!");
                return false;
            }
        }
        
        // With one argument, create-lobby and delete-lobby get the full-version message and any
        // other word gets the guide.
        if(args.length == 1){
            if(args[0].equalsIgnoreCase("create-lobby")){
                Utils.fullVersionMessage(player);
                return false;
                
            } else if(args[0].equalsIgnoreCase("delete-lobby")){
                Utils.fullVersionMessage(player);
                return false;
                
            }
            sendGuide(player);
            return false;
        }
        
        // The lobby name shown in the guide is not read: a third argument makes args.length 3,
        // which skips this block and prints the guide.
        if(args.length == 2){
            String game = args[0];
            String task = args[1];
            
            if(game.equalsIgnoreCase("RedLight")) {
                
                if(task.equalsIgnoreCase("setting")){
                    if(player != null){
                        RedLightGUI gui = new RedLightGUI();
                        Inventory inv = gui.openGUI("Lobby_1", player);
                        // openGUI may return null, in which case no screen opens and the command
                        // reports failure.
                        if(inv == null) return false;

                        player.openInventory(inv);
                        return true;
                    } else
                        Utils.sendSyncMessage(null, "&cERROR, Only a player can use this command!");
                    
                } else if(task.equalsIgnoreCase("start")){
                    RedLightGame redLightGame = new RedLightGame("Lobby_1", player);
                    redLightGame.startGame();
                    return true;
                }
                // Reached by an unknown task word, and by a console sender asking for setting
                // after its error message.
                return false;
            }else if(game.equalsIgnoreCase("create-lobby")){
                Utils.fullVersionMessage(player);
                return false;
                
            } else if(game.equalsIgnoreCase("delete-lobby")){
                Utils.fullVersionMessage(player);
                return false;
                
            }
        }
        
        sendGuide(player);
        return false;
    }
    
    private void sendGuide(Player player){
        Utils.sendSyncMessage(player, "&b=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        Utils.sendSyncMessage(player, "&b/squidgame <game> setting <lobbyName> &6: to access the GUI Settings of each game");
        Utils.sendSyncMessage(player, "&b/squidgame <game> start <lobbyName> &6: to start the game on that lobby");
        Utils.sendSyncMessage(player, "&b/squidgame create-lobby <lobbyName> &6: to create a lobby using the lobby name provided");
        Utils.sendSyncMessage(player, "&b/squidgame delete-lobby <lobbyName> &6: to delete a lobby using the lobby name provided");
    }
}
