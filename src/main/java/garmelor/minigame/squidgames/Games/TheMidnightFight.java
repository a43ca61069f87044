/*
 * Runs a blind free-for-all on an arena. After a 15-second title countdown, timerControl starts
 * and damage is switched on. Each alive player gets an endless blindness effect and, on a random
 * draw of 1, a wooden sword in hotbar slot 0. timerControl then counts the time down once per
 * second. It ends the round when time runs out or no more than one player is alive, and then
 * clears blindness, calls nextGame and switches damage off.
 */
package garmelor.minigame.squidgames.Games;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.Tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TheMidnightFight {

    String arenaID;
    Boolean finish = false;
    Integer gameTime = 0;

    public TheMidnightFight(String arenaID, Integer gameTime) {
        this.gameTime = gameTime;
        this.arenaID = arenaID;
        start(this);
    }

    public void start(TheMidnightFight pl) {
        for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
            p.sendMessage(Main.language().getString("nightfight_prestart_event").replaceAll("&", "§"));
        }
        new BukkitRunnable() {
            // Starting at 15, titles appear at 15, 10, 5, 3, 2 and 1.
            Integer time = 15;
            public void run() {
                if (time>=1) {
                    String color = "§a";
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
                    pl.timerControl(pl);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(true);
                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getAlives()) {
                        // Each player gets a separate draw, and only a draw of 1 arms that player.
                        Integer random = Tools.getRandom(1,5);
                        if (random==1) {
                            // setItem overwrites whatever is in the first hotbar slot.
                            p.getInventory().setItem(0, Tools.basicItem(null, Material.WOODEN_SWORD, 0, 1, null));
                        }
                        // A duration of Integer.MAX_VALUE ticks keeps the blindness on until
                        // timerControl removes it. Amplifier 1 means level II, ambient is true and
                        // particles are hidden.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1, true, false));
                    }
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

    public void timerControl(TheMidnightFight pl) {
        new BukkitRunnable() {
            public void run() {
                // Counting continues only while both conditions hold. With a gameTime of 90 and
                // several players alive, it shows 90 down to 1. The round also ends on the first
                // run that finds one or zero players alive.
                if (pl.gameTime>0 && Main.getMain().ArenaManager.getArena(pl.arenaID).getAlives().size() >1) {
                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l"+pl.gameTime));
                    }
                    pl.gameTime--;
                } else {
                    cancel();
                    pl.finish = true;
                    // Both ends clear blindness for every arena player and switch damage off.
                    for (Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getPlayers()) {
                        p.removePotionEffect(PotionEffectType.BLINDNESS);
                    }
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

}
