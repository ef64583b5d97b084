/*
 * Registers the red light settings screen listener and the red light game listener with Bukkit,
 * both owned by the given plugin instance.
 */
package com.velnevik.squidgamefull;

import com.velnevik.squidgamefull.game.listener.RedLightGameListener;
import com.velnevik.squidgamefull.gui.redlight.RedLightGUIListener;

import org.bukkit.plugin.PluginManager;

public class EventHandlers {
    
    public void registerEvents(SquidGameFull instance, PluginManager pm){
        pm.registerEvents(new RedLightGUIListener(), instance);
        pm.registerEvents(new RedLightGameListener(), instance);
    }
    
}
