/*
 * Controls logins and prepares joining players. A login is refused while no arena is waiting. Each
 * joining player is sent to the lobby, gets a fresh PlayerCache and loses invisibility. Outside
 * multiarena mode, the player is also put straight into the first waiting arena.
 */
package garmelor.minigame.squidgames.Events;

import garmelor.minigame.squidgames.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.potion.PotionEffectType;

public class Join implements Listener {

    public Join() {
        Bukkit.getPluginManager().registerEvents(this, Main.getMain());
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        //Sin arenas disponibles
        if (Main.getMain().ArenaManager.getWaitingArenas().size()==0) {
            e.setKickMessage("§cNo arenas available.");
            // The KICK_WHITELIST result denies the login and shows the kick message set above.
            e.setResult(PlayerLoginEvent.Result.KICK_WHITELIST);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        e.setJoinMessage("");

        joinActions(e.getPlayer());

        //Si es modo single arena
        if (!Main.getMain().multiarena) {
            // get(0) relies on the waiting list being non-empty, which onLogin required when this
            // player logged in.
            Main.getMain().ArenaManager.getArena(Main.getMain().ArenaManager.getWaitingArenas().get(0)).playerJoin(e.getPlayer());
        }
    }

    public void joinActions(Player p) {
        Main.getMain().Lobby.joinPlayer(p);
        // The cache is created here, and Quit later expects to find it.
        Main.getMain().PlayerManager.addPlayer(p);

        p.setInvisible(false);
        p.removePotionEffect(PotionEffectType.INVISIBILITY);
    }

}
