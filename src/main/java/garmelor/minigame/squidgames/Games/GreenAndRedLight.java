/*
 * Runs one green-light/red-light round on an arena. The constructor fills the area between the
 * arena's two barrier corners with barrier blocks and starts a 30-second countdown. When the
 * countdown ends, the wall becomes air and two chains start together. timeController shows the
 * remaining time each second and ends the round. greenLight and redLight call each other through
 * delayed tasks and switch the arena's red_light flag. The shared finish flag stops the light
 * chain: once timeController sets it, every pending light task returns without scheduling another.
 */
package garmelor.minigame.squidgames.Games;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.Tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class GreenAndRedLight implements Listener {

    String arenaID;
    /**
     * Only timeController sets this flag, when the round ends. Every scheduled task of this round
     * reads it.
     */
    public Boolean finish = false;
    Integer gameTime;
    Integer nextEventIn = 0;
    Integer nextEventType = 0;

    public GreenAndRedLight(String arenaID, Integer gameTime) {
        this.arenaID = arenaID;
        this.gameTime = gameTime;

        Tools.setBlocksInArea(Main.getMain().ArenaManager.getArena(arenaID).getBarrierA(), Main.getMain().ArenaManager.getArena(arenaID).getBarrierB(), Material.BARRIER);

        start(this);
    }

    public void start(GreenAndRedLight pl) {
        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
            p.sendMessage(Main.language().getString("greenred_prestart_event").replaceAll("&", "§"));
        }
        // The task first runs after 20 ticks and then every 20 ticks, which is one step per second
        // at the normal 20 ticks per second.
        new BukkitRunnable() {
            Integer time = 30;
            public void run() {
                if (time>=1) {
                    String color = "§a";
                    // time starts at 30, so titles appear at 30, 25, 20, 15, 10, 5, 3, 2 and 1.
                    // The last three are red, yellow and gold; the other seconds show nothing.
                    switch (time) {
                        case 1: color = "§c";
                            for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 2: color = "§e";
                            for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 3: color = "§6";
                            for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 5: case 10: case 15: case 20: case 25: case 30: case 40: case 50: case 60:
                            color = "§a";
                            for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                    }
                    time--;
                } else {
                    // Reached on the 31st run, once time has dropped to 0.
                    cancel();
                    // Replacing the barrier blocks with air is what opens the field to players.
                    Tools.setBlocksInArea(Main.getMain().ArenaManager.getArena(arenaID).getBarrierA(), Main.getMain().ArenaManager.getArena(arenaID).getBarrierB(), Material.AIR);
                    pl.timeController(pl);
                    pl.greenLight(pl);
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

    public void redLight(GreenAndRedLight pl) {
        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
            p.sendMessage(Main.language().getString("greenred_doll_turn").replaceAll("&", "§"));
        }
        // The flag turns red 20 ticks after the warning. The green task below fires at 100 ticks,
        // so red light lasts about 80 ticks.
        new BukkitRunnable() {
            public void run() {
                if (pl.finish) return;
                for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                    p.sendMessage(Main.language().getString("greenred_red_light").replaceAll("&", "§"));
                }
                Main.getMain().ArenaManager.getArena(pl.arenaID).setRed_light(true);
            }
        }.runTaskLater(Main.getMain(), 20);
        new BukkitRunnable() {
            public void run() {
                if (pl.finish) return;
                pl.greenLight(pl);
            }
        }.runTaskLater(Main.getMain(), 100);
    }

    public void greenLight(GreenAndRedLight pl) {
        Integer tiempo = 40;
        // A draw of 1 keeps green for 100 ticks (5 seconds); any other draw gives 40 ticks (2
        // seconds).
        Integer random = Tools.getRandom(1, 3);
        switch (random) {
            case 1: tiempo = 100; break;
        }
        Main.getMain().ArenaManager.getArena(pl.arenaID).setRed_light(false);
        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
            p.sendMessage(Main.language().getString("greenred_green_light").replaceAll("&", "§"));
        }
        new BukkitRunnable() {
            public void run() {
                if (pl.finish) return;
                pl.redLight(pl);
            }
        }.runTaskLater(Main.getMain(), tiempo);
    }

    public void timeController(GreenAndRedLight pl) {
        new BukkitRunnable() {
            public void run() {
                if (pl.finish) {
                    cancel();
                    return;
                }
                // The check is > 1, so a gameTime of 60 shows 60 down to 2. The round then ends on
                // the 60th run, when gameTime is 1.
                if (pl.gameTime>1) {
                    for (Player p : Main.getMain().ArenaManager.getArena(arenaID).getPlayers()) {
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l"+pl.gameTime));
                    }
                    // The round ends early when the number of alive players equals the number of
                    // saved players. Only the sizes are compared.
                    if (Main.getMain().ArenaManager.getArena(pl.arenaID).getAlives().size() == Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().size()) {
                        cancel();
                        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                            // Each player who is still alive but not saved is eliminated before
                            // nextGame moves the arena on.
                            if (Main.getMain().ArenaManager.getArena(pl.arenaID).isPlayerAlive(p) && !Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().contains(p)) {
                                Main.getMain().ArenaManager.getArena(pl.arenaID).playerEliminated(p);
                            }
                        }
                        Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                        // Setting finish makes any light task still pending return without
                        // scheduling another.
                        pl.finish = true;
                    }
                    pl.gameTime--;
                } else {
                    cancel();
                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                        if (Main.getMain().ArenaManager.getArena(pl.arenaID).isPlayerAlive(p) && !Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().contains(p)) {
                            Main.getMain().ArenaManager.getArena(pl.arenaID).playerEliminated(p);
                        }
                    }
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                    pl.finish = true;
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

}
