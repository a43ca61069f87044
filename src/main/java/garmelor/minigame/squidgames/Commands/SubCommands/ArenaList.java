/*
 * Sends every arena name in one line, coloured dark grey by default, red when in game and green
 * when waiting. The waiting check comes last and wins when both apply.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;

public class ArenaList {

    public ArenaList(CommandSender sender, String[] args){

        String arenas = "";

        for (String arena : Main.getMain().ArenaManager.getArenas()){

            String color = "§8";

            if (Main.getMain().ArenaManager.getInGameArenas().contains(arena)){
                color = "§c";
            }

            if (Main.getMain().ArenaManager.getWaitingArenas().contains(arena)){
                color = "§a";
            }


            arenas += color + arena + " ";
        }

        sender.sendMessage(arenas);
    }

}
