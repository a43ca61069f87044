/*
 * Runs a fight in blindness for the arena named by arenaID. A 15-second title countdown follows
 * the pre-start message. Then the one-second timer starts, damage is turned on and every alive
 * player is blinded for good. Those for whom Tools.getRandom(1,5) returns 1 also get a wooden
 * sword in the first hotbar slot. The timer ends the fight when time runs out or one or no players
 * remain: it lifts blindness from everyone in the arena, calls nextGame and turns damage off.
 */
package garmelor.minigame.squidgames.Minijuegos;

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
    /**
     * Set only when the timer ends the fight.
     */
    Boolean finish = false;
    Integer gameTime = 0;

    public TheMidnightFight(String arenaID, Integer gameTime){
        this.gameTime = gameTime;
        this.arenaID = arenaID;

        this.start(this);
    }

    public void start(TheMidnightFight pl){
        //Enviamos el pre-juego a los jugadores.
        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
            p.sendMessage(Main.language().getString("nightfight_prestart_event").replaceAll("&", "§"));
        }

        new BukkitRunnable() {

            // Counting down from 15, titles show at 15, 10 and 5 in green, then 3 in gold, 2 in
            // yellow and 1 in red. The run after 1, about 16 seconds in, starts the fight.
            Integer time = 15; //Iniciara el runnable con el tiempo de 15
            @Override
            public void run() {

                if(time >= 1){
                    String color = "§a"; //Color por defecto
                    switch (time){
                        case 1:
                            color = "§c";
                            //sendTitle a todos
                            for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 2:
                            color = "§e";
                            //sendTitle a todos
                            for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 3:
                            color = "§6";
                            //sendTitle a todos
                            for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                        case 5:
                        case 10:
                        case 15:
                        case 20:
                        case 25:
                        case 30:
                        case 40:
                        case 50:
                        case 60:
                            color = "§a";
                            for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                                p.sendTitle(color+time, "", 1, 10, 10);
                            }
                            break;
                    }
                    time--;

                }else{

                    // The timer's first run comes a second after this run, so damage, blindness
                    // and swords are all set before it checks anything.
                    cancel();

                    //Inicializamos el contador del tiempo
                    pl.timerControl(pl);

                    //Activamos el daño.
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(true);

                    //A algunos jugadores les damos una espada de madera; a todos, el efecto de ceguera.
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getVivos()){
                        // Each alive player gets an independent draw, and only a draw of 1 gives a
                        // sword.
                        Integer random = Tools.getRandom(1,5);
                        if(random == 1){

                            // setItem overwrites whatever was in hotbar slot 0 rather than adding
                            // to the inventory.
                            p.getInventory().setItem(0, Tools.basicItem(null, Material.WOODEN_SWORD, 0, 1, null));
                        }
                        // A duration of Integer.MAX_VALUE ticks keeps the blindness on for the
                        // whole fight, at amplifier 1 (level II), ambient, with particles hidden.
                        // It stays until the timer removes it.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1, true, false));
                    }

                }

            }
        }.runTaskTimer(Main.getMain(), 20, 20);

    }

    public void timerControl(TheMidnightFight pl){

        new BukkitRunnable(){
            @Override
            public void run() {
                // With a start value of 60, the bar shows 60 down to 1, and the following tick
                // ends the fight; one or no players alive end it at once.
                if(pl.gameTime > 0 && Main.getMain().ArenaManager.getArena(pl.arenaID).getVivos().size() > 1){
                    //Enviamos el actionbar con el tiempo restante.
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l" + pl.gameTime));
                    }
                    pl.gameTime--;

                }else{
                    cancel(); //Cancelamos la tarea.
                    pl.finish = true;
                    // Blindness is lifted from every player in the arena, not only the alive ones,
                    // because players eliminated during the fight were blinded too.
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                        p.removePotionEffect(PotionEffectType.BLINDNESS);
                    }
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame(); //Terminamos el minijuego.
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                }

            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }
}
