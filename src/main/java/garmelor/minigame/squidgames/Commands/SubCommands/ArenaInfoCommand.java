/*
 * Handles an arena subcommand in its constructor. After a permission check it switches on the
 * second argument, and "info" needs exactly three arguments or gets a usage line.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;

class ArenaInfoCommand{

    public ArenaInfoCommand(CommandSender sender, String[] args){

        if(!sender.hasPermission("squidgames.player.arena")){ //Mostramos el error de falta de permisos.
            sender.sendMessage(Main.language().getString("error_only_for_players"));
            return;
        }

        // An args array with fewer than two entries throws ArrayIndexOutOfBoundsException here.
        String sub_command = args[1];

        switch (sub_command){
            case "info":

                if(args.length != 3){
                    sender.sendMessage("§cUsage: /sg arena info <arena>");
                    return;
                }

                break;



        }
    }
}
