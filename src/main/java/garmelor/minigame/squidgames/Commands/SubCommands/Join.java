package garmelor.minigame.squidgames.Commands.SubCommands;

import garmelor.minigame.squidgames.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /sg join with no name joins a random arena; /sg join <arena> joins that one.
 */
public class Join {

    public Join(CommandSender sender, String[] args){

        Player p = (Player) sender;

        if (args.length == 1){
            String arena = Main.getMain().ArenaManager.getRandomArena();

            try {
                Main.getMain().ArenaManager.getArena(arena).playerJoin(p);
            } catch (Exception ex) {
                // Failures on a random join are only logged; the player gets no message.
                ex.printStackTrace();
            }

        }else{

            // Only the named join refuses players already in an arena, where "-null" means none.
            if (! Main.getMain().PlayerManager.getPlayer(p).getArena().equals("-null")){
                p.sendMessage(Main.language().getString("alredy_in_game").replaceAll("&", "§"));
                return;
            }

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
