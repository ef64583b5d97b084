package com.velnevik.squidgamefull.data;

import com.velnevik.squidgamefull.SquidGameFull;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One data file in the plugin's data folder, copied from the jar when absent. Every write saves the
 * file at once.
 */
public class GameData {
    
    private final File file;
    private final YamlConfiguration config;
    
    public GameData(String path){
        SquidGameFull plugin = SquidGameFull.getInstance();
        file = new File(plugin.getDataFolder(), path);
        if(!file.exists())
            plugin.saveResource(path, false);
        config = YamlConfiguration.loadConfiguration(file);
    }
    
    public YamlConfiguration getConfig(){
        return config;
    }
    
    public void writeString(String path, String value){
        write(path, value);
    }
    
    public void writeInt(String path, int value){
        write(path, value);
    }
    
    public void writeBoolean(String path, boolean value){
        write(path, value);
    }
    
    public void writeList(String path, List<String> value){
        write(path, value);
    }
    
    private void write(String path, Object value){
        config.set(path, value);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
