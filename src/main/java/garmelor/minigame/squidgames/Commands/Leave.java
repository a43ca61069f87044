/*
 * Handles /leave by looking up the sender's PlayerCache, taking its arena name and asking that
 * arena to remove the player. Only players can use it. Any failure in the arena lookup or in the
 * quit itself is reported as not being in a game.
 */
package garmelor.minigame.squidgames.Commands;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Player.PlayerCache;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Leave implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)){
            sender.sendMessage(Main.language().getString("error_only_for_players").replaceAll("&", "§"));
            return false;
        }
        Player p = (Player) sender;
        // A sender with no cache entry gets a false return, so Bukkit shows the command's usage
        // line from plugin.yml.
        PlayerCache playercache = Main.getMain().PlayerManager.getPlayer(p);
        if (playercache == null){ return false; }
        String arena = playercache.getArena();
        // A player in no arena, or in an unknown one, gets a null arena from the lookup.
        try {
            Main.getMain().ArenaManager.getArena(arena).playerQuit(p);
        } catch (Exception e) {
            p.sendMessage(Main.language().getString("error_player_not_are_in_game").replaceAll("&", "§"));
        }
        return true;
    }
}
