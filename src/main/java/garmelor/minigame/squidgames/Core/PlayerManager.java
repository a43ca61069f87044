/*
 * Holds one PlayerCache per Player object. addPlayer builds a fresh cache and replaces any earlier
 * one, and getPlayer returns null before addPlayer runs or after removePlayer drops the entry.
 */
package garmelor.minigame.squidgames.Core;

import java.util.HashMap;

import garmelor.minigame.squidgames.Player.PlayerCache;

import org.bukkit.entity.Player;

public class PlayerManager {

    HashMap<Player, PlayerCache> player_cache = new HashMap<>();
    public PlayerManager() {}

    public void addPlayer(Player p) {
        player_cache.put(p, new PlayerCache(p));
    }

    public void removePlayer(Player p) {
        if (player_cache.containsKey(p)) player_cache.remove(p);
    }

    public PlayerCache getPlayer(Player p) {
        if (player_cache.containsKey(p)) return player_cache.get(p);
        return null;
    }

}
