// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.command;

import java.util.List;

/**
 * A command declared in plugin.yml, with the executor and completer the plugin sets on it.
 */
public class Command {
    private final String name;
    private final List<String> aliases;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
    }

    public boolean isNamed(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
