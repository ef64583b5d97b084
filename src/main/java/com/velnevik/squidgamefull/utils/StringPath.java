/*
 * Holds the shared constants for the RedLight game. It defines three kinds of value: permission
 * node strings, the data file's relative path, and the YAML keys inside that file. Setting keys
 * are built by prefixing the Game_Setting section, so each one is a dotted path into that section.
 * The two NamespacedKeys tag chunks as game field or lobby. They are created when the class is
 * first loaded, using the plugin instance returned at that moment.
 */
package com.velnevik.squidgamefull.utils;

import com.velnevik.squidgamefull.SquidGameFull;

import java.io.File;

import org.bukkit.NamespacedKey;

public class StringPath {
    // Common Path
    public static final String REDLIGHT = "RedLight";
    /**
     * Checked by Utils.isAdmin, which also treats server operators as admins.
     */
    public static final String GAME_ADMIN = "SQG.Admin";
    public static final String GAME_PLAYER = "SQG.Player";

    // Player Permission
    public static final String REDLIGHT_PLAYER = "SQG.RedLight.Player";
    /**
     * The RedLight nodes here are the same ones Utils.removeAllGamePermission sets to false on a
     * player.
     */
    public static final String REDLIGHT_IS_REDLIGHT = "SQG.RedLight.IsRedLight";
    public static final String REDLIGHT_ALLOW_TO_LOOK = "SQG.RedLight.Allow_Look";
    public static final String REDLIGHT_ALLOW_TO_SNEAK = "SQG.RedLight.Allow_Sneak";
    public static final String REDLIGHT_ALLOW_TO_INTERACT = "SQG.RedLight.Allow_Interact";

    // Data File
    public static final String REDLIGHT_DATA_FILE = "Game Setting" + File.separator + "RedLight Setting.yml";
    public static final String REDLIGHT_GAME_WORLD = "World";
    public static final String REDLIGHT_PREP_TIME = "Preparation_Time";
    public static final String REDLIGHT_GAME_TIME = "Game_Time";
    public static final String REDLIGHT_SETTING = "Game_Setting";
    /**
     * Resolves to "Game_Setting.Redlight_Delay", which is nested under the settings section.
     */
    public static final String REDLIGHT_CHANGE_DELAY = REDLIGHT_SETTING + ".Redlight_Delay";
    public static final String REDLIGHT_AUTOMATIC = REDLIGHT_SETTING + ".Automatic";
    public static final String REDLIGHT_ALLOW_LOOK = REDLIGHT_SETTING + ".Allow_Look";
    public static final String REDLIGHT_ALLOW_INTERACT = REDLIGHT_SETTING + ".Allow_Interact";
    public static final String REDLIGHT_ALLOW_SNEAK = REDLIGHT_SETTING + ".Allow_Sneak";
    public static final String REDLIGHT_AUTO_END = REDLIGHT_SETTING + ".Auto_End";
    public static final String REDLIGHT_GAME_FIELD = "Game_Field";
    public static final String REDLIGHT_GAME_LOBBY = "Game_Lobby";
    /**
     * A dotted key, so Start and End sit as siblings under one Barrier section.
     */
    public static final String REDLIGHT_START_BARRIER = "Barrier.Start";
    public static final String REDLIGHT_END_BARRIER = "Barrier.End";
    public static final String REDLIGHT_GAME_SPAWN_LOCATION = "Game_Spawn_Location";
    /**
     * Min and Max share the Game_Setting.Redlight_Time section, as a pair bounding one range.
     */
    public static final String REDLIGHT_CHANGE_MIN = REDLIGHT_SETTING + ".Redlight_Time.Min";
    public static final String REDLIGHT_CHANGE_MAX = REDLIGHT_SETTING + ".Redlight_Time.Max";

    /**
     * Both keys are built during static initialisation, so the plugin instance must already be
     * available the first time this class is touched.
     */
    public static final NamespacedKey REDLIGHT_GAME_FIELD_KEY = new NamespacedKey(SquidGameFull.getInstance(), "RedLight.GameField");
    public static final NamespacedKey REDLIGHT_GAME_LOBBY_KEY = new NamespacedKey(SquidGameFull.getInstance(), "RedLight.GameLobby");
}
