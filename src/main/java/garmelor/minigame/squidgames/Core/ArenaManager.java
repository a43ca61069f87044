/*
 * Loads arena names from the "arenas" config section at construction, wraps each in an ArenaCache
 * keyed by name, and tracks which names are waiting for players and which are in game. Arenas
 * marked enabled that have at least one minigame go straight onto the waiting list. The others are
 * loaded but stay in neither list. Other classes move arenas between the two lists through
 * setArenaWaiting and setArenaIngame, and they look arenas up by name through getArena.
 */
package garmelor.minigame.squidgames.Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garmelor.minigame.squidgames.Arena.ArenaCache;
import garmelor.minigame.squidgames.Utilities.ConfigMananger;
import garmelor.minigame.squidgames.Utilities.Tools;

import org.bukkit.Bukkit;

public class ArenaManager {
    /**
     * Every configured arena name in load order, whether enabled or not.
     */
    List<String> arenas = new ArrayList<>();
    List<String> arenas_waiting = new ArrayList<>();
    List<String> arenas_ingame = new ArrayList<>();
    /**
     * One ArenaCache per configured name; getArena reads from this map.
     */
    HashMap<String,ArenaCache> id_arena =new HashMap<>();


    public ArenaManager() {
        setupArenas();
    }

    public void setupArenas() {
        try {
            // This call is only a probe. When the "arenas" section is missing,
            // getConfigurationSection returns null, so getKeys throws and loading stops with zero
            // arenas.
            ConfigMananger.getConfig("arenas").getConfigurationSection("arenas").getKeys(false);
        } catch (Exception ex) { //Si el apartado de arenas en el config no esta puesto
            Bukkit.getLogger().info("§c0 arenas loaded.");
            return;
        }
        id_arena.clear();

        //Todas las arenas
        int arenas = 0;
        for (String arena : ConfigMananger.getConfig("arenas").getConfigurationSection("arenas").getKeys(false)) {
            this.arenas.add(arena);
            ArenaCache arenaCache = new ArenaCache(arena);
            id_arena.put(arena, arenaCache);
            // An arena needs both the enabled flag and a non-empty minigame list. An enabled arena
            // with no minigames is logged as not enabled.
            if (ConfigMananger.getConfig("arenas").getBoolean("arenas."+arena+".enabled") && id_arena.get(arena).getMiniGames().size()>0) {
                arenaCache.setStatus(0);
                setArenaWaiting(arena);
                Bukkit.getLogger().info("§aArena load and enabled: "+ arena);
                arenas++;
                continue;
            }
            Bukkit.getLogger().info("§eArena load but not enabled: "+ arena);
            arenas++;
        }

        // The counter grows for every key, so this total includes arenas that are loaded but not
        // enabled.
        Bukkit.getLogger().info("§a"+ arenas +" arenas loaded.");
    }

    /**
     * A random waiting arena, or "" when none is waiting.
     */
    public String getRandomArena() {
        if (arenas_waiting.isEmpty()) return "";
        // With three waiting arenas, the bounds passed are 0 and 2, which is the list's index
        // range.
        return arenas_waiting.get(Tools.getRandom(0, arenas_waiting.size() - 1));
    }

    /**
     * Moves the name from the in-game list to the waiting list. The contains checks keep each name
     * at most once in each list.
     */
    public void setArenaWaiting(String arena) {
        if (!arenas_waiting.contains(arena)) arenas_waiting.add(arena);
        if (arenas_ingame.contains(arena)) arenas_ingame.remove(arena);
    }
    public void setArenaIngame(String arena) {
        if (arenas_waiting.contains(arena)) arenas_waiting.remove(arena);
        if (!arenas_ingame.contains(arena)) arenas_ingame.add(arena);
    }

    /**
     * Returns null for a name that was not loaded, so callers must pass a configured arena name.
     */
    public ArenaCache getArena(String arena) {
        if (id_arena.containsKey(arena)) return id_arena.get(arena);
        return null;
    }

    /**
     * These getters return the live lists, so any change a caller makes alters this manager's
     * state.
     */
    public List<String> getArenas() {
        return arenas;
    }
    public List<String> getWaitingArenas() {
        return arenas_waiting;
    }
    public List<String> getInGameArenas() {
        return arenas_ingame;
    }
}
