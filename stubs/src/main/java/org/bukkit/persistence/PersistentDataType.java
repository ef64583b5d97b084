// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.persistence;

public final class PersistentDataType<Z> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }

    public Class<Z> getComplexType() {
        return type;
    }
}
