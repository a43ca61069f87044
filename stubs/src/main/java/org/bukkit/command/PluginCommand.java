// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) { super(usage); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public CommandExecutor getExecutor() { return executor; }
}
