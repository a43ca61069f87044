/*
 * Runs a last-player-standing fight on an arena. A 30-second title countdown comes first. At zero
 * the timer starts, every alive player gets a stick with Knockback II, and the arena's damage flag
 * and started field are switched on. timeController then ticks each second and shows the remaining
 * time. It ends the round when at most one player is alive or time runs out, and in both cases it
 * calls nextGame and switches damage and started back off.
 */
package garmelor.minigame.squidgames.Games;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.Tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SquidGame {

    String arenaID;
    Integer gameTime;
    Boolean finish = false;

    public SquidGame(String arenaID, Integer gameTime) {
        this.arenaID = arenaID;
        this.gameTime = gameTime;
        start(this);
    }

    public void start(SquidGame pl) {
        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
            p.sendMessage(Main.language().getString("squidminigame_prestart_event").replaceAll("&", "§"));
        }
        // The task first runs after 20 ticks and then once per second.
        new BukkitRunnable() {
            Integer time = 30;
            public void run() {
                if (time>=1) {
                    String color = "§a";
                    // Titles appear at 30, 25, 20, 15, 10, 5, 3, 2 and 1; the other seconds show
                    // nothing.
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
                    cancel();
                    // The timer starts before the sticks are handed out, but its first run comes
                    // 20 ticks later, after this whole block has finished.
                    pl.timeController(pl);

                    ItemStack stick = Tools.basicItem(null, Material.STICK, 0, 1, null);
                    // addUnsafeEnchantment puts Knockback on a stick, which the normal enchant
                    // method would reject. Level 2 gives Knockback II.
                    stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);

                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getAlives()) {
                        p.getInventory().addItem(stick);
                    }

                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(true);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = true;
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

    public void timeController(SquidGame pl) {
        new BukkitRunnable() {
            public void run() {
                // Once finish is set, the timer stops and clears started without calling nextGame
                // again.
                if (pl.finish) {
                    cancel();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                    return;
                }
                // This check runs before the time check, so a single survivor, or no survivor,
                // ends the round at once even with time left.
                if (Main.getMain().ArenaManager.getArena(pl.arenaID).getAlives().size()<=1) {
                    cancel();
                    pl.finish = true;
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                    return;
                }
                // With a gameTime of 60, this shows 60 down to 1 and ends on the 61st run.
                if (pl.gameTime>0) {
                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l"+pl.gameTime));
                    }
                    pl.gameTime--;
                } else {
                    cancel();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

}
