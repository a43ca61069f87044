/*
 * Registers itself with Bukkit as an event listener when constructed, although it declares no
 * handler methods.
 */
package garmelor.minigame.squidgames.Core;

import garmelor.minigame.squidgames.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class SetupManager implements Listener {

    public SetupManager() {
        Bukkit.getPluginManager().registerEvents(this, Main.getMain());
    }



}
