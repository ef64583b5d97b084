/*
 * Holds one lobby's red light configuration in memory: timings, rule switches, the world, the
 * field and lobby chunks, the start and end barrier blocks, and a spawn point. The constructor
 * loads these from the shared red light data under keys prefixed with the lobby name and a dot,
 * and it tags each field and lobby chunk in that chunk's persistent data container. Setters and
 * the add and remove methods change only memory and chunk tags until saveData writes everything
 * back. Both saveData and removeData then rebuild every lobby's settings from the data, so callers
 * must fetch a fresh instance from LobbySettings afterwards.
 */
package com.velnevik.squidgamefull.data.redlight;

import com.velnevik.squidgamefull.SquidGameFull;
import com.velnevik.squidgamefull.data.GameData;
import com.velnevik.squidgamefull.utils.GameStatus;
import com.velnevik.squidgamefull.utils.StringPath;
import com.velnevik.squidgamefull.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataType;

public class RedLightSettings {
    
    private final String lobbyName;
    
    /**
     * Captured once in init; after updateRedLightData replaces the plugin's data object, this
     * reference still points at the old one.
     */
    private GameData data;
    
    /**
     * Status is neither saved nor loaded; every new instance starts as NOT_STARTED, so the rebuild
     * after a save resets it.
     */
    private GameStatus status;
    /**
     * Null when no world name is stored or no loaded world has that name; the chunk, barrier and
     * spawn data are then left empty.
     */
    private World world;

    private int prepTime; // how much time needed before the game can start
    private int gameTime; // how much time is needed for the game

    private int changeDelay; // time before changing color
    private int changeMin; // minimum time to change color
    private int changeMax; // maximum time to change color

    private boolean allowLook;
    private boolean allowInteract;
    private boolean allowSneak;
    private boolean autoEnd;
    
    
    /**
     * Chunks are matched with Utils.isSameChunk when added but with the list's equals-based remove
     * when removed.
     */
    private List<Chunk>gameField;
    private List<Chunk>gameLobby;
    
    /**
     * Barrier entries are exact Locations, and duplicates are judged by Location.equals, which
     * also compares yaw and pitch.
     */
    private List<Location>startBarrier;
    private List<Location>endBarrier;

    private Location gameSpawnLocation;
    
    
    /**
     * The plugin's red light data must already be loaded, since init reads it through getInstance.
     */
    public RedLightSettings(String lobbyName){
        this.lobbyName = lobbyName;
        init();
    }

    /**
     * Resets every stored value for this lobby to zero, false or the text Null, strips this
     * lobby's tags from its chunks, turns its barrier blocks into air and stores empty lists. The
     * in-memory lists are not cleared, but the rebuild at the end replaces this object in
     * LobbySettings.
     */
    public void removeData(){
        data.writeString(lobbyName + "." + StringPath.REDLIGHT_GAME_WORLD, "Null");

        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_PREP_TIME, 0);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_GAME_TIME, 0);

        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_DELAY, 0);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MIN, 0);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MAX, 0);

        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_AUTOMATIC, false);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_LOOK, false);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_INTERACT, false);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_SNEAK, false);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_AUTO_END, false);

        // Left empty so that the writes below clear the stored chunk and barrier lists.
        List<String> gameFieldData = new ArrayList<>();
        List<String> lobbyFieldData = new ArrayList<>();
        List<String> startBarrierData = new ArrayList<>();
        List<String> endBarrierData = new ArrayList<>();

        // Tags are removed here because the rebuild reads empty lists and so will not touch these
        // chunks.
        for (Chunk chunk : this.gameField) {
            Utils.getChunkPDC(chunk).remove(StringPath.REDLIGHT_GAME_FIELD_KEY);
        }
        for (Chunk chunk : this.gameLobby) {
            Utils.getChunkPDC(chunk).remove(StringPath.REDLIGHT_GAME_LOBBY_KEY);
        }

        for (Location location : this.startBarrier)
            Utils.setSyncBlock(location, Material.AIR);
        for (Location location : this.endBarrier)
            Utils.setSyncBlock(location, Material.AIR);

        data.writeList(lobbyName + "." + StringPath.REDLIGHT_GAME_FIELD, gameFieldData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_GAME_LOBBY, lobbyFieldData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_START_BARRIER, startBarrierData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_END_BARRIER, endBarrierData);

        data.writeString(lobbyName + "." + StringPath.REDLIGHT_GAME_SPAWN_LOCATION, "Null");

        // Update the new setting
        SquidGameFull.getInstance().updateRedLightData();
    }

    /**
     * Save data to the file.
     * 
     * All data will be saved under lobbyName.xxxx
     */
    public void saveData(){
        
        // A missing world is stored as the text Null; init then passes Null to Bukkit.getWorld, so
        // no world is restored unless one has that name.
        if(world == null)
            data.writeString(lobbyName + "." + StringPath.REDLIGHT_GAME_WORLD, "Null");
        else
            data.writeString(lobbyName + "." + StringPath.REDLIGHT_GAME_WORLD, world.getName());
        
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_PREP_TIME, prepTime);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_GAME_TIME, gameTime);
        
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_DELAY, changeDelay);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MIN, changeMin);
        data.writeInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MAX, changeMax);
        
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_LOOK, allowLook);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_INTERACT, allowInteract);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_SNEAK, allowSneak);
        data.writeBoolean(lobbyName + "." + StringPath.REDLIGHT_AUTO_END,autoEnd);

        
        // Chunks and locations are stored as strings through the Utils converters, and init turns
        // them back with getChunkFromString and convertSimpleStringToLocation against the stored
        // world.
        List<String> gameFieldData = new ArrayList<>();
        List<String> lobbyFieldData = new ArrayList<>();
        List<String> startBarrierData = new ArrayList<>();
        List<String> endBarrierData = new ArrayList<>();
        
        for(Chunk chunk : gameField) 
            gameFieldData.add(Utils.convertChunkToString(chunk));
        for(Chunk chunk : gameLobby) 
            lobbyFieldData.add(Utils.convertChunkToString(chunk));
        for(Location location : startBarrier) 
            startBarrierData.add(Utils.convertLocationToSimpleString(location));
        for(Location location : endBarrier) 
            endBarrierData.add(Utils.convertLocationToSimpleString(location));
        
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_GAME_FIELD, gameFieldData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_GAME_LOBBY, lobbyFieldData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_START_BARRIER, startBarrierData);
        data.writeList(lobbyName + "." + StringPath.REDLIGHT_END_BARRIER, endBarrierData);

        // With no spawn set, the key is left as it was rather than cleared, so an earlier stored
        // spawn survives the save.
        if(gameSpawnLocation != null)
            data.writeString(lobbyName + "." + StringPath.REDLIGHT_GAME_SPAWN_LOCATION, Utils.convertLocationToSimpleString(gameSpawnLocation));

        // Update the new setting
        SquidGameFull.getInstance().updateRedLightData();
    }
    
    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * The timing setters keep any int, including zero or negative values, and saveData stores it
     * unchanged.
     */
    public void setPrepTime(int prepTime) {
        this.prepTime = prepTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public void setChangeDelay(int changeDelay) {
        this.changeDelay = changeDelay;
    }

    /**
     * changeMin and changeMax are set separately, and nothing here keeps changeMin at or below
     * changeMax.
     */
    public void setChangeMin(int changeMin) {
        this.changeMin = changeMin;
    }

    public void setChangeMax(int changeMax) {
        this.changeMax = changeMax;
    }

    public void setAllowLook(boolean allowLook) {
        this.allowLook = allowLook;
    }

    public void setAllowInteract(boolean allowInteract) {
        this.allowInteract = allowInteract;
    }

    public void setAllowSneak(boolean allowSneak) {
        this.allowSneak = allowSneak;
    }

    public void setAutoEnd(boolean autoEnd) {
        this.autoEnd = autoEnd;
    }
    
    /**
     * Duplicates are found with Utils.isSameChunk rather than equals. A new chunk gets the field
     * tag with the value GameField before it joins the list, and a repeated chunk leaves both the
     * tag and the list untouched.
     */
    public void addGameField(Chunk chunk){
        for (Chunk field : gameField){
            if(Utils.isSameChunk(chunk, field)) return;
        }
        
        Utils.getChunkPDC(chunk).set(StringPath.REDLIGHT_GAME_FIELD_KEY, PersistentDataType.STRING, "GameField");
        gameField.add(chunk);
    }
    
    public void removeGameField(Chunk chunk){
        // The tag is removed whether or not the chunk is listed.
        Utils.getChunkPDC(chunk).remove(StringPath.REDLIGHT_GAME_FIELD_KEY);
        gameField.remove(chunk);
    }

    /**
     * Follows the same rule as addGameField with the lobby tag and the value GameLobby. A chunk
     * may carry both tags, since each method checks only its own list.
     */
    public void addGameLobby(Chunk chunk){
        for (Chunk lobby : gameLobby){
            if(Utils.isSameChunk(chunk, lobby)) return;
        }

        Utils.getChunkPDC(chunk).set(StringPath.REDLIGHT_GAME_LOBBY_KEY, PersistentDataType.STRING, "GameLobby");
        gameLobby.add(chunk);
    }

    public void removeGameLobby(Chunk chunk){
        Utils.getChunkPDC(chunk).remove(StringPath.REDLIGHT_GAME_LOBBY_KEY);
        gameLobby.remove(chunk);
    }
    
    /**
     * No block is placed here; within this class, only removeData changes barrier blocks, setting
     * them to air.
     */
    public void addStartBarrier(Location location){
        if(startBarrier.contains(location)) return;
        startBarrier.add(location);
    }
    
    public void removeStartBarrier(Location location){
        startBarrier.remove(location);
    }
    
    public void addEndBarrier(Location location){
        if(endBarrier.contains(location)) return;
        endBarrier.add(location);
    }
    
    public void removeEndBarrier(Location location){
        endBarrier.remove(location);
    }
    
    /**
     * saveData stores the spawn only when it is not null, so setting null keeps the earlier stored
     * spawn in the data.
     */
    public void setGameSpawnLocation(Location gameSpawnLocation) {
        this.gameSpawnLocation = gameSpawnLocation;
    }

    public void setStatus(GameStatus status) {
        this.status = status;
    }

    public GameStatus getStatus() {
        return status;
    }
    
    public World getWorld() {
        return world;
    }

    public int getPrepTime() {
        return prepTime;
    }

    public int getChangeMin() {
        return changeMin;
    }

    public int getChangeMax() {
        return changeMax;
    }

    public int getGameTime() {
        return gameTime;
    }

    public int getChangeDelay() {
        return changeDelay;
    }

    public boolean isAllowLook() {
        return allowLook;
    }

    public boolean isAllowInteract() {
        return allowInteract;
    }

    public boolean isAllowSneak() {
        return allowSneak;
    }

    public boolean isAutoEnd() {
        return autoEnd;
    }

    /**
     * The getters return the live lists, so changes made through them are what saveData writes.
     */
    public List<Chunk> getGameField() {
        return gameField;
    }

    public List<Chunk> getGameLobby() {
        return gameLobby;
    }

    public List<Location> getStartBarrier() {
        return startBarrier;
    }

    public List<Location> getEndBarrier() {
        return endBarrier;
    }

    public Location getGameSpawnLocation() {
        return gameSpawnLocation;
    }

    private void init() {
        // Missing ints read as 0 and missing booleans as false, which are the Bukkit configuration
        // defaults.
        data = SquidGameFull.getInstance().getRedlightData();
        status = GameStatus.NOT_STARTED;
        
        String worldName = data.getConfig().getString(lobbyName + "." + StringPath.REDLIGHT_GAME_WORLD);
        String spawnLocation = data.getConfig().getString(lobbyName + "." + StringPath.REDLIGHT_GAME_SPAWN_LOCATION);
        
        // A stored name with no loaded world behind it leaves world null.
        if(worldName != null)
            world = Bukkit.getWorld(worldName);
        
        // The text Null, in any letter case, means no spawn; a spawn stored without a usable world
        // is dropped.
        if(spawnLocation != null && !spawnLocation.equalsIgnoreCase("Null")) {
            if(world == null)
                gameSpawnLocation = null;
            else
                gameSpawnLocation = Utils.convertSimpleStringToLocation(world, spawnLocation);
        }
        
        prepTime = data.getConfig().getInt(lobbyName + "." + StringPath.REDLIGHT_PREP_TIME);
        gameTime = data.getConfig().getInt(lobbyName + "." + StringPath.REDLIGHT_GAME_TIME);
        
        changeDelay = data.getConfig().getInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_DELAY);

        allowLook = data.getConfig().getBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_LOOK);
        allowInteract = data.getConfig().getBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_INTERACT);
        allowSneak = data.getConfig().getBoolean(lobbyName + "." + StringPath.REDLIGHT_ALLOW_SNEAK);
        autoEnd = data.getConfig().getBoolean(lobbyName + "." + StringPath.REDLIGHT_AUTO_END);
        
        changeMin = data.getConfig().getInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MIN);
        changeMax = data.getConfig().getInt(lobbyName + "." + StringPath.REDLIGHT_CHANGE_MAX);
        
        // The world lookup above must run first, because these conversions need it. Each one
        // starts from a new empty list, so the lists exist even when world is null and nothing is
        // loaded.
        setGameField();
        setGameLobby();
        setBarrierLocations();
    }

    /**
     * Get the list string of the data then convert 
     * that to a chunk.<br>
     * 
     * Once converted, add that chunk to gameField, this List 
     * will use in later usage, especially for game and other stuff
     */
    private void setGameField(){
        gameField = new ArrayList<>();
        if(world == null) return;
        // This local list shadows the field; the field is filled through this.gameField.
        List<String> gameField = data.getConfig().getStringList(lobbyName + "." + StringPath.REDLIGHT_GAME_FIELD);
        for(String raw : gameField){
            Chunk chunk = Utils.getChunkFromString(world, raw);
            this.gameField.add(chunk);
            // Re-applying the tag on each load keeps every listed chunk tagged with GameField.
            Utils.getChunkPDC(chunk).set(StringPath.REDLIGHT_GAME_FIELD_KEY, PersistentDataType.STRING, "GameField");
        }
    }
    /**
     * Get the list string of the data then convert 
     * that to chunk.<br>
     *
     * Once converted, add that chunk to gameLobby, this List 
     * will use in later usage, especially for waiting room and other stuff
     */
    private void setGameLobby(){
        gameLobby = new ArrayList<>();
        if(world == null) return;
        // This local list shadows the field, as in setGameField.
        List<String> gameLobby = data.getConfig().getStringList(lobbyName + "." + StringPath.REDLIGHT_GAME_LOBBY);
        for(String raw : gameLobby){
            Chunk chunk = Utils.getChunkFromString(world, raw);
            this.gameLobby.add(chunk);
            Utils.getChunkPDC(chunk).set(StringPath.REDLIGHT_GAME_LOBBY_KEY, PersistentDataType.STRING, "GameLobby");
        }
    }
    /**
     * Get the list string data.<br> 
     * Once converted to Location, put into the startBarrier 
     * and endBarrier, this will use for later usage for game
     */
    private void setBarrierLocations(){
        startBarrier = new ArrayList<>();
        endBarrier = new ArrayList<>();
        if(world == null) return;
        List<String> startBarrier = data.getConfig().getStringList(lobbyName + "." + StringPath.REDLIGHT_START_BARRIER);
        List<String> endBarrier = data.getConfig().getStringList(lobbyName + "." + StringPath.REDLIGHT_END_BARRIER);
        
        // Each entry is converted against the stored world, and the saved order is kept.
        if(!startBarrier.isEmpty()){
            for(String raw : startBarrier)
                this.startBarrier.add(Utils.convertSimpleStringToLocation(world, raw));
        }
        if(!endBarrier.isEmpty()){
            for(String raw : endBarrier)
                this.endBarrier.add(Utils.convertSimpleStringToLocation(world, raw));
        }
    }
}
