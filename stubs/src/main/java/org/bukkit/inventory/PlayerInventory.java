// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 36 slots; slot 0 is the first of the hotbar. */
public class PlayerInventory {
    private ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() { return slots.clone(); }
    public void setContents(ItemStack[] items) { slots = Arrays.copyOf(items, 36); }
    public void clear() { Arrays.fill(slots, null); }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    /** Each item goes into the first empty slot; what does not fit is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(slots).indexOf(null);
            if (slot >= 0) slots[slot] = item;
        }
    }

    @Override
    public String toString() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : slots) if (item != null) items.add(item);
        return items.toString();
    }
}
