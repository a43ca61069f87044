/*
 * Keeps per-player state: an arena name that starts as "-null", and an inventory snapshot that can
 * later be written back to the same player.
 */
package garmelor.minigame.squidgames.Player;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerCache {
    UUID uuid;
    String arena;
    Player p;

    ItemStack[] inventory;

    public PlayerCache(Player p) {
        this.uuid = p.getUniqueId();
        this.p = p;
        this.arena = "-null";
    }

    public void setArena(String arena) { this.arena = arena; }
    public String getArena() { return arena; }

    public void saveInventory() {
        // Clones the contents array itself so the stored snapshot is a separate array.
        this.inventory = this.p.getInventory().getContents().clone();
    }

    public void setSavedInventory() {
        // Does nothing until saveInventory has run at least once.
        if(this.inventory == null) {return;}
        this.p.getInventory().setContents(this.inventory);
    }
}
