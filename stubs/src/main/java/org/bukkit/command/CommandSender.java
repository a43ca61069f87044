// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
}
