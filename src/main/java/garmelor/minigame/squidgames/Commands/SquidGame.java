/*
 * Dispatches /squidgames by its first argument. The join, list, arena, worldmanager (or wm) and
 * setarena sub-commands each build an object whose constructor does all the work, while forcestart
 * is handled inline. No argument, or an unknown one, shows the help message.
 */
package garmelor.minigame.squidgames.Commands;

import garmelor.minigame.squidgames.Commands.SubCommands.ArenaInfo;
import garmelor.minigame.squidgames.Commands.SubCommands.ArenaList;
import garmelor.minigame.squidgames.Commands.SubCommands.ArenaSetup;
import garmelor.minigame.squidgames.Commands.SubCommands.Join;
import garmelor.minigame.squidgames.Commands.SubCommands.WorldManager;
import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Player.PlayerCache;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SquidGame implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false here also makes Bukkit print the usage from plugin.yml after the help
        // text.
        if (args.length == 0){
            sender.sendMessage(Main.language().getString("help_message").replaceAll("&", "§"));
            return false;
        }

        switch (args[0]){

            case "join":
                new Join(sender, args);
                break;

            // Only setarena and forcestart check a permission in this switch; the other
            // sub-commands either check their own or check none.
            case "list":
                new ArenaList(sender, args);
                break;

            case "arena":
                new ArenaInfo(sender, args);
                break;

            case "worldmanager":
            case "wm":
                new WorldManager(sender, args);
                break;

            // Forces a start of the arena the player is in. The permission is checked before the
            // player check, so a console with the permission still gets the players-only message.
            case "forcestart":

                if(!sender.hasPermission("squidgames.admin.forcestart")){
                    sender.sendMessage(Main.language().getString("permission_error").replaceAll("&", "§").replaceAll("%permission%", "squidgames.admin.forcestart"));
                    return false;
                }

                if (!(sender instanceof Player)){
                    sender.sendMessage(Main.language().getString("error_only_for_players"));
                    return false;
                }
                Player p = (Player) sender;
                PlayerCache pc = Main.getMain().PlayerManager.getPlayer(p);
                // With no cache entry the command fails quietly, returning false so only Bukkit's
                // usage line appears.
                if (pc == null){ return false; }
                String arena = pc.getArena();
                if ("-null".equals(arena)){
                    p.sendMessage(Main.language().getString("error_player_not_are_in_game").replaceAll("&", "§"));
                    return false;
                }
                Main.getMain().ArenaManager.getArena(arena).forceStart();
                break;

            case "setarena":
                if(!sender.hasPermission("squidgames.admin.setuparena")){
                    sender.sendMessage(Main.language().getString("permission_error").replaceAll("&", "§").replaceAll("%permission%", "squidgames.admin.setuparena"));
                    return false;
                }

                new ArenaSetup(sender, args);
                break;


            default:
                sender.sendMessage(Main.language().getString("help_message").replaceAll("&", "§"));
                break;
        }


        // Every handled sub-command returns true, even when its own checks refused it, since those
        // checks report their errors themselves.
        return true;
    }
}
