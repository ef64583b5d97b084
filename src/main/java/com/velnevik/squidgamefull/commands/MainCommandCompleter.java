/*
 * Offers RedLight, create-lobby and delete-lobby as the first word, then setting and start as the
 * second, whatever the first word was. The lists are rebuilt on each call and are not filtered by
 * the typed prefix.
 */
package com.velnevik.squidgamefull.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class MainCommandCompleter implements TabCompleter {
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if(args.length == 1){
            return getGames();
        } else if(args.length == 2){
            return getTasks();
        }
        
        
        // From the third argument on, null lets Bukkit fall back to its default list of online
        // player names.
        return null;
    }

    private List<String> getGames(){
        
        List<String> games = new ArrayList<>();
        games.add("RedLight");
        games.add("create-lobby");
        games.add("delete-lobby");
        return games;
    }
    
    private List<String> getTasks(){
        List<String> tasks = new ArrayList<>();
        tasks.add("setting");
        tasks.add("start");
        
        return tasks;
    }
}
