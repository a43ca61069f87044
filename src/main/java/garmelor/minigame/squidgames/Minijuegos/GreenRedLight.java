/*
 * Runs one green-light/red-light round for the arena named by arenaID, reading arena state through
 * ArenaManager on every step. The constructor fills the space between the arena's two barrier
 * corners with barrier blocks and starts a 30-second title countdown. When the countdown ends, the
 * barrier is cleared to air, the one-second game clock starts and the first green light is called.
 * From then on greenLight and redLight schedule each other in a loop. Meanwhile the clock
 * eliminates unsaved players and moves the arena on when time runs out or every alive player is
 * saved. The shared finish flag stops both loops.
 */
package garmelor.minigame.squidgames.Minijuegos;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.Tools;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class GreenRedLight implements Listener {

    String arenaID;
    /**
     * Set to true when the clock ends the round. Each pending light task returns early on it,
     * which is what breaks the green/red loop.
     */
    public Boolean finish = false;
    /**
     * Seconds left in the round, counted down once per run by timeController.
     */
    Integer gameTime;
    Integer nextEventIn = 0;
    Integer nextEventType = 0;

    public GreenRedLight(String arenaID, Integer gameTime){
        this.arenaID = arenaID;
        this.gameTime = gameTime;

        //Ubicamos las colisiones.
        Tools.setBlocksInArea(Main.getMain().ArenaManager.getArena(arenaID).getBarreraA(), Main.getMain().ArenaManager.getArena(arenaID).getBarreraB(), Material.BARRIER);

        // The instance passes itself so the anonymous tasks can reach its fields through pl.
        this.start(this);
    }

    public void start(GreenRedLight pl){
        //Enviamos el pre-juego a los jugadores.
        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
            p.sendMessage(Main.language().getString("greenred_prestart_event").replaceAll("&", "§"));
        }

        //Realizamos la cuenta regresiva con un runnable.
        new BukkitRunnable() {

            // Counting down from 30, titles show at 30, 25, 20, 15, 10 and 5 in green, then 3 in
            // gold, 2 in yellow and 1 in red. Values such as 4 show nothing.
            Integer time = 30; //Iniciara el runnable con el tiempo de 30
            @Override
            public void run() {

                // The first run comes 20 ticks after scheduling. After showing 1, time drops to 0,
                // and the 31st run, about 31 seconds in, takes the else branch.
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
                    //Llamamos al evento.
                    cancel(); //Cancelamos la tarea
                    // The barrier opens to air in the same tick that the clock and the first green
                    // light start.
                    Tools.setBlocksInArea(Main.getMain().ArenaManager.getArena(arenaID).getBarreraA(), Main.getMain().ArenaManager.getArena(arenaID).getBarreraB(), Material.AIR);
                    pl.timeController(pl);
                    pl.greenLight(pl);
                }
            }
        }.runTaskTimer(Main.getMain(), 20, 20);
    }

    /**
     * Warns players at once, turns the light red 20 ticks (1 s) later and calls greenLight 100
     * ticks (5 s) after the call, so the red phase itself lasts about 4 seconds.
     */
    public void redLight(GreenRedLight pl) {

        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
            p.sendMessage(Main.language().getString("greenred_doll_turn").replaceAll("&", "§"));
        }
        new BukkitRunnable() {
            @Override
            public void run() {

                // A round that ended during the warning second must not turn the light red again.
                if(pl.finish) return;

                //Enviamos el mensaje a todos de que no se debe mover.
                for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()) {
                    p.sendMessage(Main.language().getString("greenred_red_light").replaceAll("&", "§"));
                }

                //Activamos la luz roja en la arena
                Main.getMain().ArenaManager.getArena(pl.arenaID).setRed_light(true);

            }
        }.runTaskLater(Main.getMain(), 20);

        new BukkitRunnable(){
            @Override
            public void run() {

                if(pl.finish) return;

                pl.greenLight(pl);

            }
        }.runTaskLater(Main.getMain(), 100);
    }

    /**
     * The green phase lasts 40 ticks (2 s), or 100 ticks (5 s) when Tools.getRandom(1,3) returns
     * 1. The arena's red-light flag is cleared before the broadcast, and a single delayed task
     * then hands over to redLight.
     */
    public void greenLight(GreenRedLight pl) {

        Integer tiempo = 40;
        Integer random = Tools.getRandom(1,3);
        switch (random){
            case 1:
                tiempo = 100;
                break;
        }

        Main.getMain().ArenaManager.getArena(pl.arenaID).setRed_light(false);
        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()) {
            p.sendMessage(Main.language().getString("greenred_green_light").replaceAll("&", "§"));
        }

        new BukkitRunnable(){
            @Override
            public void run() {
                if(pl.finish) return;
                pl.redLight(pl);
            }
        }.runTaskLater(Main.getMain(), tiempo);


    }

    /**
     * Each second, a run with gameTime above 1 shows the value in the action bar and ends early
     * when the alive count equals the saved count. Otherwise the round ends. With a start of 60,
     * the bar shows 60 down to 2 and the 60th run ends the round.
     */
    public void timeController(GreenRedLight pl){

        new BukkitRunnable(){

            @Override
            public void run() {

                if(pl.finish){cancel(); return;}

                if(pl.gameTime > 1){ //Enviamos la actionbar
                    for(Player p : Main.getMain().ArenaManager.getArena(arenaID).getJugadores()){
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l" + pl.gameTime));
                    }

                    if(Main.getMain().ArenaManager.getArena(pl.arenaID).getVivos().size() == Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().size()){ //Si todos los jugadores se han salvado
                        cancel();

                        //Matamos a los jugadores que no se hayan salvado
                        for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                            // Only alive players are checked, so players already out are not
                            // eliminated twice. Alive players missing from the saved list are
                            // eliminated.
                            if(!Main.getMain().ArenaManager.getArena(pl.arenaID).isPlayerAlive(p)) continue;
                            if(!Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().contains(p)){
                                Main.getMain().ArenaManager.getArena(pl.arenaID).playerEliminated(p);
                            }
                        }
                        Main.getMain().ArenaManager.getArena(pl.arenaID).nextGame();
                        // Setting finish makes any light task still scheduled return without
                        // changing the light.
                        pl.finish = true;
                    }

                    pl.gameTime--;
                }else{

                    // Time is up: the same elimination as the early end runs, then the arena
                    // advances.
                    cancel();
                    //Matamos a los jugadores que no se hayan salvado
                    for(Player p : Main.getMain().ArenaManager.getArena(pl.arenaID).getJugadores()){
                        if(!Main.getMain().ArenaManager.getArena(pl.arenaID).isPlayerAlive(p)) continue;
                        if(!Main.getMain().ArenaManager.getArena(pl.arenaID).getSavedPlayers().contains(p)){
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
