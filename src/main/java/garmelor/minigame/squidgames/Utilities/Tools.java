/*
 * Static helpers for inclusive random integers, named items with lore, dyed leather armor, and
 * filling a box of blocks between two corners.
 */
package garmelor.minigame.squidgames.Utilities;

import java.util.List;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class Tools {

    public static int getRandom(int lower, int upper) {
        Random random = new Random();
        // Inclusive on both ends: getRandom(3, 5) calls nextInt(3) for 0..2 and adds 3 to give
        // 3..5; if upper is below lower the bound is not positive and nextInt throws.
        return random.nextInt((upper - lower) + 1) + lower;
    }

    public static ItemStack basicItem(String Name, Material m, int Data, int Amount, List<String> lore) {
        ItemStack item = new ItemStack(m);
        item.setAmount(Amount);
        // Data is stored as durability after a cast to short, so values outside the short range
        // wrap.
        item.setDurability((short) Data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack coloredArmor(String Name, Material m, int Data, int Amount, List<String> lore, int red, int green, int blue) {
        ItemStack item = new ItemStack(m);
        item.setAmount(Amount);
        item.setDurability((short) Data);
        // The cast only succeeds when m is a leather armor material, and fromRGB accepts only
        // 0..255 per channel.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        meta.setDisplayName(Name);
        meta.setColor(Color.fromRGB(red, green, blue));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public static void setBlocksInArea(Location a, Location b, Material mat) {
        Integer hightX, lowX;
        // Compares exact coordinates but keeps block coordinates, so each axis ends up with
        // whole-block bounds; equal values take the else branch with the same result.
        if(a.getX() > b.getX()) {
            hightX = a.getBlockX(); lowX = b.getBlockX();
        } else {
            hightX = b.getBlockX(); lowX = a.getBlockX();
        }
        Integer hightY, lowY;
        if(a.getY() > b.getY()) {
            hightY = a.getBlockY(); lowY = b.getBlockY();
        } else {
            hightY = b.getBlockY(); lowY = a.getBlockY();
        }
        Integer hightZ, lowZ;
        if(a.getZ() > b.getZ()) {
            hightZ = a.getBlockZ(); lowZ = b.getBlockZ();
        } else {
            hightZ = b.getBlockZ(); lowZ = a.getBlockZ();
        }
        Integer x = hightX, y = hightY, z = hightZ;
        // Walks from the high corner down: x first, then z, then y, and stops after the low corner
        while (true) {
            // Every block is placed in a's world.
            Location loc = new Location(a.getWorld(), x, y, z);
            loc.getBlock().setType(mat);
            // equals compares the boxed values, which stays correct where == on Integer objects
            // outside the small cached range would compare references.
            if(!x.equals(lowX)) {
                x--;
            } else if(!z.equals(lowZ)) {
                // Example: corners (0,0,0) and (1,0,1) set (1,0,1), (0,0,1), (1,0,0) and then
                // (0,0,0), four blocks in all, both corners included.
                z--; x = hightX;
            } else if(!y.equals(lowY)) {
                y--; x = hightX; z = hightZ;
            } else {
                break;
            }
        }
    }
}
