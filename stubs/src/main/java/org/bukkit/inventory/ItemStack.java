// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private short durability;
    private Meta meta = new Meta();
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setDurability(short durability) { this.durability = durability; }
    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    /** Leather armour and every other item share one kind of meta here. */
    public ItemMeta getItemMeta() { return meta; }
    /**
     * getItemMeta here hands out the live meta, so edits show without this call, where Bukkit
     * returns a copy each time that only setItemMeta applies.
     */
    public void setItemMeta(ItemMeta meta) { this.meta = (Meta) meta; }

    @Override
    public String toString() {
        return type + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta.name == null ? "" : " '" + meta.name + "'");
    }

    private static class Meta implements LeatherArmorMeta {
        String name;
        List<String> lore;
        Color color;

        @Override
        public void setDisplayName(String name) { this.name = name; }
        @Override
        public void setLore(List<String> lore) { this.lore = lore; }
        @Override
        public void setColor(Color color) { this.color = color; }
    }
}
