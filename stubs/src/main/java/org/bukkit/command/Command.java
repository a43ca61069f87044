// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.command;

public abstract class Command {
    private final String usage;

    protected Command(String usage) { this.usage = usage; }

    /** The usage line of plugin.yml, or null when it sets none. */
    public String getUsage() { return usage; }
}
