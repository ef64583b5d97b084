/*
 * Plugin entry point that keeps a static handle to itself, loads the red light data and the
 * per-lobby settings on enable, wires the listeners and the squidsetting command, and saves every
 * lobby's settings on disable. Other classes reach the data through getInstance, so the handle
 * must be set before anything reads it.
 */
package com.velnevik.squidgamefull;

import com.velnevik.squidgamefull.commands.MainCommand;
import com.velnevik.squidgamefull.commands.MainCommandCompleter;
import com.velnevik.squidgamefull.data.GameData;
import com.velnevik.squidgamefull.data.LobbySettings;
import com.velnevik.squidgamefull.utils.StringPath;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SquidGameFull extends JavaPlugin {
    
    
    private static SquidGameFull instance;
    private GameData redlightData;
    private final LobbySettings lobbySettings;
    
    private final EventHandlers events;

    public SquidGameFull(){
        lobbySettings = new LobbySettings();
        events = new EventHandlers();
    }

    @Override
    public void onEnable() {
        
        // Set first because loadGameData builds the lobby settings, which read the data through
        // getInstance.
        instance = this;
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();
        
        loadGameData();
        
        events.registerEvents(this, Bukkit.getPluginManager());
        
        // requireNonNull makes enable fail with an exception if squidsetting is not declared in
        // plugin.yml.
        Objects.requireNonNull(getCommand("squidsetting")).setExecutor(new MainCommand());
        Objects.requireNonNull(getCommand("squidsetting")).setTabCompleter(new MainCommandCompleter());
    }

    @Override
    public void onDisable() {
        lobbySettings.saveRedLightSettings();
    }
    
    private void loadGameData(){
        redlightData = new GameData(StringPath.REDLIGHT_DATA_FILE);
        lobbySettings.init();
    }
    
    /**
     * Replaces the data object and rebuilds every lobby's settings from it, so RedLightSettings
     * objects held elsewhere are no longer the ones in the map.
     */
    public void updateRedLightData(){
        redlightData = new GameData(StringPath.REDLIGHT_DATA_FILE);
        lobbySettings.setRedLightSettings();
    }
    
    public GameData getRedlightData(){
        return this.redlightData;
    }
    
    public static SquidGameFull getInstance(){
        return instance;
    }
}
