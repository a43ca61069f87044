package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;

/**
 * Handles /sg arena subcommands for holders of squidgames.player.arena.
 */
class ArenaInfo {

    public ArenaInfo(CommandSender sender, String[] args){

        if (!sender.hasPermission("squidgames.player.arena")){
            sender.sendMessage(Main.language().getString("error_only_for_players"));
            return;
        }

        switch (args[1]){

            case "info":
                // Needs exactly "arena info <arena>", which is three arguments.
                if (args.length != 3){
                    sender.sendMessage("§cUsage: /sg arena info <arena>");
                    return;
                }



                break;

        }

    }

}
