// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** A loaded world: its name and the block types set in it (AIR elsewhere). */
public class World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private boolean autoSave = true;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public void setAutoSave(boolean value) { autoSave = value; }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Material getType(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }
    public void setType(int x, int y, int z, Material type) { blocks.put(List.of(x, y, z), type); }
}
