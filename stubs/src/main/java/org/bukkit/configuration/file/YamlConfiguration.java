// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file held as nested sections; a path such as "Lobby_1.Game_Setting.Auto_End" walks them.
 */
public class YamlConfiguration {
    private final Map<String, Object> root;
    private final Options options = new Options();

    private YamlConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /**
     * A missing or unreadable file gives an empty configuration, as on a server.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> root = null;
        if (file.exists()) {
            try {
                root = new Yaml().load(Files.readString(file.toPath()));
            } catch (IOException | RuntimeException e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return new YamlConfiguration(root == null ? new LinkedHashMap<>() : root);
    }

    public Options options() {
        return options;
    }

    /**
     * Only the top-level keys are offered; deep keys are not.
     */
    public Set<String> getKeys(boolean deep) {
        // Bukkit returns every nested path as well when deep is true; here the flag is ignored.
        return new LinkedHashSet<>(root.keySet());
    }

    /**
     * Nested sections come back as raw maps, whereas Bukkit returns a ConfigurationSection for a
     * path that names a section.
     */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section))
                return null;
            value = section.get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values)
            for (Object value : values)
                if (value != null)
                    list.add(value.toString());
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map))
                section.put(keys[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null)
            section.remove(keys[keys.length - 1]);
        else
            section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(dumperOptions).dump(root));
    }

    public static class Options {
        private boolean copyDefaults;

        /**
         * The flag is stored but never read; in Bukkit it makes default values get copied into the
         * configuration.
         */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
