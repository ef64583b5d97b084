// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit;

public final class ChatColor {

    /**
     * Turns the alternate character before a colour or format code (0-9, a-f, k-o, r) into the
     * section sign that clients read; the same character before anything else stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00A7");
    }
}
