// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        if (name == null) throw new IllegalArgumentException("World name cannot be null");
        this.name = name;
    }

    /** Loads the world, made empty when it does not exist yet. */
    public World createWorld() { return Bukkit.getServer().createWorld(name); }
}
