package garmelor.minigame.squidgames.Commands.SubCommands;

import org.bukkit.command.CommandSender;

/**
 * Handles /sg setarena; the caller checks the permission before building it.
 */
public class ArenaSetup {

    public ArenaSetup(CommandSender sender, String[] args){

        switch (args[1]){


        }

    }


}
