// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit;

/** The materials that this plug-in and its example arenas name, and a few plain blocks. */
public enum Material {
    AIR, STONE, GRASS_BLOCK, GOLD_BLOCK, REDSTONE_BLOCK, EMERALD_BLOCK, BARRIER, STICK, WOODEN_SWORD
}
