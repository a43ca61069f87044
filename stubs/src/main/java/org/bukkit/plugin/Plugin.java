// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
