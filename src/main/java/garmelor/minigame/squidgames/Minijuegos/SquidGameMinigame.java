/*
 * Runs a knockback fight for the arena named by arenaID. The constructor sends a pre-start message
 * and a 30-second title countdown. When the countdown ends, the one-second clock starts, every
 * alive player gets a stick with Knockback II, damage is turned on and the arena's started flag is
 * set. The clock ends the round when one or no players are left alive or when gameTime runs out.
 * In both cases it calls nextGame, turns damage off and clears started.
 */
package garmelor.minigame.squidgames.Minijuegos;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.Tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SquidGameMinigame  {

    String arenaID;
    Integer gameTime;

    /**
     * Set when the clock ends the round because too few players remain. A run that finds it true
     * cancels and clears started.
     */
    Boolean finish = false;

    public SquidGameMinigame(String arenaID, Integer gameTime){
        this.arenaID = arenaID;
        this.gameTime = gameTime;

        this.start(this);
    }

    public void start(SquidGameMinigame pl){
        //Enviamos el pre-juego a los jugadores.
        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
            p.sendMessage(Main.language().getString("squidminigame_prestart_event").replaceAll("&", "§"));
        }

        //Realizamos la cuenta regresiva con un runnable.
        new BukkitRunnable() {

            // Titles show at 30, 25, 20, 15, 10 and 5 in green, then 3 in gold, 2 in yellow and 1
            // in red. The 31st run, about 31 seconds in, arms the fight.
            Integer time = 30; //Iniciara el runnable con el tiempo de 30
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
                    //Realizamos el control del tiempo
                    cancel(); //Desactivamos la tarea.
                    // The clock's first run comes 20 ticks after this run finishes. By then the
                    // sticks, damage and started flag set below are all in place.
                    pl.timeController(pl);

                    //Damos un palo con retroceso a todos los jugadores vivos
                    ItemStack stick = Tools.basicItem(null, Material.STICK, 0, 1, null);
                    // addUnsafeEnchantment applies the level without the item-type check that
                    // would reject knockback on a plain stick.
                    stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);

                    // Only alive players get a stick.
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getVivos()){
                        p.getInventory().addItem(stick);
                    }
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(true);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = true;


                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

    public void timeController(SquidGameMinigame pl){

        new BukkitRunnable(){
            @Override
            public void run() {

                if(pl.finish){
                    cancel();
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                    return;
                }

                //Verificamos que el juego no haya terminado.
                if(Main.getMain().ArenaManager.getArena(pl.arenaID).getVivos().size() <= 1 ){
                    cancel();
                    pl.finish = true;

                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame(); //Iniciamos el siguiente juego.
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                    return;
                }

                // With gameTime 60, the bar shows 60 down to 1, and the 61st run ends the round.
                if(pl.gameTime > 0){
                    //Enviamos el actionbar con el tiempo restante.
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l" + pl.gameTime));
                    }
                    pl.gameTime--;

                }else{
                    // Time ran out. No player is eliminated in this method, so the arena advances
                    // with everyone still alive.
                    cancel(); //Cancelamos la tarea.
                    Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame(); //Terminamos el minijuego.
                    Main.getMain().ArenaManager.getArena(pl.arenaID).setDamage(false);
                    Main.getMain().ArenaManager.getArena(pl.arenaID).started = false;
                }

            }
        }.runTaskTimer(Main.getMain(), 20, 20);


    }

}
