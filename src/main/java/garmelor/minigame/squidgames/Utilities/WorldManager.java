/*
 * Loads worlds by name with autosave off, unloads them with saving, and moves a player to a fixed
 * point in a named world with flight turned on. Any exception is printed, and for loading and
 * unloading it also makes the result false.
 */
package garmelor.minigame.squidgames.Utilities;

import garmelor.minigame.squidgames.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

public class WorldManager {

    public static Boolean loadWorld(String world) {
        try {
            WorldCreator wc = new WorldCreator(world);
            World created_world = wc.createWorld();
            // With autosave off the world is only written when unloadWorld saves it, since that
            // call passes true.
            created_world.setAutoSave(false);
            return true;
        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public static Boolean unloadWorld(String world) {
        try {
            // The result of Bukkit.unloadWorld is ignored, so true comes back even when the server
            // refuses to unload.
            Bukkit.unloadWorld(world, true);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void tpWorld(Player p, String world) {
        try{
            p.setAllowFlight(true);
            // Flight is turned on before the teleport so the player hovers at height 100 above the
            // origin.
            p.setFlying(true);
            p.teleport(new Location(Bukkit.getWorld(world), 0F, 100F, 0F));
        } catch (Exception ex) {
            // Any exception here, whatever its cause, produces the unknown_world message with
            // %world% replaced by the name.
            p.sendMessage(Main.language().getString("unknown_world").replaceAll("%world%", world));
            ex.printStackTrace();
        }
    }
}
