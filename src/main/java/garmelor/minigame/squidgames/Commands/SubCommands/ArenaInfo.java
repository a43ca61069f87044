/*
 * Answers /sg arena info <arena> with one language message, replacing the placeholders in turn
 * with the arena's name, status, player count against its maximum, and its minigames. A second
 * word other than info does nothing.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Arena.ArenaCache;
import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;

public class ArenaInfo {

    public ArenaInfo(CommandSender sender, String[] args){

        if (!sender.hasPermission("squidgames.player.arena")){
            sender.sendMessage(Main.language().getString("permission_error").replaceAll("&", "§").replaceAll("%permission%", "squidgames.player.arena"));
            return;
        }

        // A missing second word and a wrong word count after info get the same usage line.
        if (args.length < 2){
            sender.sendMessage("§cUsage: /sg arena info <arena>");
            return;
        }

        switch (args[1]){

            case "info":
                if (args.length != 3){
                    sender.sendMessage("§cUsage: /sg arena info <arena>");
                    return;
                }

                ArenaCache arena = Main.getMain().ArenaManager.getArena(args[2]);
                if (arena == null){
                    sender.sendMessage(Main.language().getString("unknown_arena").replaceAll("&", "§").replaceAll("%arena%", args[2]));
                    return;
                }

                // The states that /sg list colours, checked in the same order.
                String status = "arena_status_disabled";
                if (Main.getMain().ArenaManager.getInGameArenas().contains(args[2])){
                    status = "arena_status_ingame";
                }
                // This check runs last, so an arena listed as both in game and waiting shows as
                // waiting.
                if (Main.getMain().ArenaManager.getWaitingArenas().contains(args[2])){
                    status = "arena_status_waiting";
                }

                // The & to § swap comes last, so colour codes inside the arena name, the status
                // text and the game names are converted too. For example, games [GreenAndRedLight,
                // SquidGame] fill %games% as "GreenAndRedLight, SquidGame".
                sender.sendMessage(Main.language().getString("arena_info").replaceAll("%arena%", args[2]).replaceAll("%status%", Main.language().getString(status)).replaceAll("%current_players%", arena.getPlayers().size() + "").replaceAll("%max_players%", arena.getMaxPlayers() + "").replaceAll("%games%", String.join(", ", arena.getMiniGames())).replaceAll("&", "§"));
                break;

        }

    }

}
