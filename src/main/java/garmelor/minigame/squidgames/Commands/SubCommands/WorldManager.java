/*
 * Handles /sg wm for senders with squidgames.admin.worldmanager. The load and tp sub-commands pass
 * a world name to the utility class of the same name in the Utilities package, and list prints the
 * worlds the server has loaded. With no sub-command, or an unknown one, the same three usage lines
 * are sent.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldManager {

    public WorldManager(CommandSender sender, String[] args){

        if(!sender.hasPermission("squidgames.admin.worldmanager")){
            sender.sendMessage(Main.language().getString("permission_error").replaceAll("&", "§").replaceAll("%permission%", "squidgames.admin.worldmanager"));
            return;
        }

        if (args.length == 1){
            sender.sendMessage("§eWorldManager Commands:");
            sender.sendMessage("§c/sg wm load <world name>");
            sender.sendMessage("§c/sg wm tp <world name>");
            sender.sendMessage("§c/sg wm list");
            return;
        }

        switch (args[1]){

            case "load":
                if (args.length != 3){
                    sender.sendMessage("§cArgs error, usage: /squidgames wm load <world name>");
                    return;
                }

                sender.sendMessage(Main.language().getString("world_start_load").replaceAll("%world%", args[2]).replaceAll("&", "§"));
                // Written with its full package name because this class has the same simple name.
                garmelor.minigame.squidgames.Utilities.WorldManager.loadWorld(args[2]);
                // Sent once loadWorld returns, without checking what it did.
                sender.sendMessage(Main.language().getString("world_finish_load").replaceAll("%world%", args[2]).replaceAll("&", "§"));


                break;

            case "tp":
            // teleport works as a long form of tp.
            case "teleport":
                if (args.length != 3){
                    sender.sendMessage("§cArgs error, usage: /squidgames wm tp <world name>");
                    return;
                }
                // The word count is checked first, so a console with a wrong count sees the usage
                // error rather than the players-only message.
                if (!(sender instanceof Player)){
                    sender.sendMessage(Main.language().getString("error_only_for_players").replaceAll("&", "§"));
                    return;
                }
                garmelor.minigame.squidgames.Utilities.WorldManager.tpWorld((Player) sender, args[2]);
                break;


            case "list":

                String worlds = "";

                // Each name is yellow and followed by a space; the line is empty if no worlds are
                // loaded.
                for (World world : Bukkit.getWorlds()){
                    worlds += "§e" + world.getName() + " ";
                }

                sender.sendMessage(worlds);

                break;

            default:

                sender.sendMessage("§eWorldManager Commands:");
                sender.sendMessage("§c/sg wm load <world name>");
                sender.sendMessage("§c/sg wm tp <world name>");
                sender.sendMessage("§c/sg wm list");

                break;


        }

    }

}
