// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A plugin's main class. The server sets it up from plugin.yml before enabling it.
 */
public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader loader;
    private YamlConfiguration config;

    public final void setup(Server server, String name, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Only the commands that plugin.yml declares, by name or alias; null for any other.
     */
    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public YamlConfiguration getConfig() {
        if (config == null)
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists())
            saveResource("config.yml", false);
    }

    /**
     * Copies a file out of the plugin's jar into its data folder, keeping one already there unless
     * replace is set.
     */
    public void saveResource(String resourcePath, boolean replace) {
        String path = resourcePath.replace('\\', '/');
        URL resource = loader.getResource(path);
        if (resource == null)
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + name);
        File out = new File(dataFolder, path);
        if (out.exists() && !replace)
            return;
        out.getParentFile().mkdirs();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.out.println("Could not save " + out + ": " + e);
        }
    }
}
