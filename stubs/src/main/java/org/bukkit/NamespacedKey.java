// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A key in the plugin's namespace; both parts are kept in lower case.
 */
public final class NamespacedKey {
    private final String name;

    public NamespacedKey(JavaPlugin plugin, String key) {
        this.name = (plugin.getName() + ":" + key).toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey key && key.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
