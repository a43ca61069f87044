/*
 * Handles /sg join. With no arena name it asks ArenaManager for a random arena; otherwise it uses
 * the given name. In both cases it calls playerJoin on the looked-up arena. Failures are told to
 * the player, and their stack trace is written to the server log.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Join {

    public Join(CommandSender sender, String[] args){

        if (!(sender instanceof Player)){
            sender.sendMessage(Main.language().getString("error_only_for_players").replaceAll("&", "§"));
            return;
        }
        Player p = (Player) sender;

        // Both joins refuse players already in an arena, where "-null" means none.
        if (! Main.getMain().PlayerManager.getPlayer(p).getArena().equals("-null")){
            p.sendMessage(Main.language().getString("alredy_in_game").replaceAll("&", "§"));
            return;
        }

        if (args.length == 1){
            String arena = Main.getMain().ArenaManager.getRandomArena();

            try {
                Main.getMain().ArenaManager.getArena(arena).playerJoin(p);
            } catch (Exception ex) {
                // As when no arena is waiting, where the lookup gives null.
                p.sendMessage(Main.language().getString("inaccessible_arena").replaceAll("&", "§"));
                ex.printStackTrace();
            }

        }else{

            // Words after the arena name are ignored.
            String arena = args[1];
            try {
                Main.getMain().ArenaManager.getArena(arena).playerJoin(p);
            } catch (Exception ex) {
                p.sendMessage(Main.language().getString("unknown_arena").replaceAll("&", "§").replaceAll("%arena%", arena));
                ex.printStackTrace();
            }

        }

    }

}
