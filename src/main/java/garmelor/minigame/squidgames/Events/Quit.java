/*
 * Tears down a leaving player. If they are in an arena, it removes them from it, then stores their
 * inventory through the cache, then drops the cache.
 */
package garmelor.minigame.squidgames.Events;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Player.PlayerCache;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener {

    public Quit() {
        Bukkit.getPluginManager().registerEvents(this, Main.getMain());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        e.setQuitMessage("");

        // Relies on joinActions having stored a cache for this player, because getPlayer returns
        // null otherwise.
        PlayerCache pc = Main.getMain().PlayerManager.getPlayer(p);

        // The value "-null" marks a player with no arena. Any other name is passed to that arena's
        // playerQuit.
        if (!pc.getArena().equals("-null")) {
            Main.getMain().ArenaManager.getArena(pc.getArena()).playerQuit(p);
        }
        pc.setSavedInventory();
        // The removal comes last because the steps above still read the cache.
        Main.getMain().PlayerManager.removePlayer(p);
    }

}
