/*
 * Keeps a static map from lobby name to RedLightSettings, one entry per top-level key of the red
 * light data. The map is rebuilt from scratch on each setRedLightSettings call and saved lobby by
 * lobby on disable.
 */
package com.velnevik.squidgamefull.data;

import com.velnevik.squidgamefull.SquidGameFull;
import com.velnevik.squidgamefull.data.redlight.RedLightSettings;

import java.util.HashMap;

public class LobbySettings {
    
    
    private static HashMap<String, RedLightSettings> redLightLobbySettings;
    
    public LobbySettings(){
        
    }
    
    public void init(){
        setRedLightSettings();
    }
    
    public void setRedLightSettings(){
        redLightLobbySettings = new HashMap<>();
        for(String lobbyName : SquidGameFull.getInstance().getRedlightData().getConfig().getKeys(false)){
            redLightLobbySettings.put(lobbyName, new RedLightSettings(lobbyName));
        }
    }
    
    public void saveRedLightSettings(){
        // Each saveData reloads the data and swaps in a new map, but this loop keeps walking the
        // old map's values.
        for(RedLightSettings settings : redLightLobbySettings.values()){
            settings.saveData();
        }
    }
    
    public static HashMap<String, RedLightSettings> getRedLightLobbySettings(){
        return redLightLobbySettings;
    }
    
}
