// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
