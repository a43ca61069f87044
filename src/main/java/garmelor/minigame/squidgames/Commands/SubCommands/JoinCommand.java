package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * Clase designada para realizar el comando de "join"
 */
public class JoinCommand {

    public JoinCommand(CommandSender sender, String[] args){

        // The sender is cast straight to Player, so only players may reach this constructor.
        Player p = (Player) sender;
        // With a single argument a random arena is picked.
        if(args.length == 1){ //Si el jugador no ingreso una arena.

            String arena = Main.getMain().ArenaManager.getRandomArena();

            try{
                Main.getMain().ArenaManager.getArena(arena).playerJoin(p);
            }catch (Exception ex){
                p.sendMessage(Main.language().getString("inaccessible_arena").replaceAll("&", "§"));
                ex.printStackTrace();
            }

        }else{
            // An arena value of "-null" marks a player who is in no arena.
            if(!Main.getMain().PlayerManager.getPlayer(p).getArena().equals("-null")){ //Si ya esta en una arena
                p.sendMessage(Main.language().getString("alredy_in_game").replaceAll("&", "§"));
                return;
            }
            
            String arena = args[1];
            // Any failure while joining a named arena is reported to the player as an unknown
            // arena.
            try{
                Main.getMain().ArenaManager.getArena(arena).playerJoin(p);
            }catch (Exception ex){
                p.sendMessage(Main.language().getString("unknown_arena").replaceAll("&", "§").replaceAll("%arena%", arena));
                ex.printStackTrace();
            }

        }
    }
}
