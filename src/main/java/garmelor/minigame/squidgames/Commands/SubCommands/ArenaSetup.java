/*
 * Parses /sg setarena <setting> <arena> [values], writes one setting into the arenas
 * configuration, then saves the file. Each case first checks the argument form with checkForm,
 * which throws on a wrong form. A single catch turns that throw, a bad number or an unknown
 * material into the usage text. Location settings copy the player's current position through
 * setLocation or setPosition.
 */
package garmelor.minigame.squidgames.Commands.SubCommands;

import java.util.Arrays;
import java.util.List;

import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.ConfigMananger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /sg setarena; the caller checks the permission before building it. Each setting is
 * written under arenas.<arena> in arenas.yml, which ArenaCache reads at the next start.
 */
public class ArenaSetup {

    // The rounds that ArenaCache.nextGame starts.
    static final List<String> GAMES = Arrays.asList("GreenAndRedLight", "TheMidnightFight", "SquidGame");
    // The settings taken from where the player stands.
    static final List<String> LOCATIONS = Arrays.asList("WaitingLobby", "WinnerSpawn", "LosersSpawn", "Spawn", "Barrier");

    public ArenaSetup(CommandSender sender, String[] args){

        // Every form needs at least the setting and the arena name, so fewer than three words only
        // shows usage.
        if (args.length < 3){
            sendUsage(sender);
            return;
        }

        // Checked before any casting, so the (Player) sender casts in the location cases cannot
        // fail.
        if (LOCATIONS.contains(args[1]) && !(sender instanceof Player)){
            sender.sendMessage(Main.language().getString("error_only_for_players").replaceAll("&", "§"));
            return;
        }

        FileConfiguration arenas = ConfigMananger.getConfig("arenas");
        // The trailing dot lets each case append its key. For arena Main, WaitingLobby ends up
        // under arenas.Main.WaitingLobby.world, .x and so on.
        String path = "arenas." + args[2] + ".";

        // checkForm runs before any set in each case, so a rejected command leaves the loaded
        // configuration untouched as well as unsaved.
        try {
            switch (args[1]){

                case "WaitingLobby":
                case "WinnerSpawn":
                case "LosersSpawn":
                    checkForm(args.length == 3);
                    setLocation(arenas, path + args[1], ((Player) sender).getLocation());
                    break;

                case "Spawn":
                    // Setting a game's spawn also marks that game enabled. It is added to
                    // EnabledGames only when not already listed, so repeating the command adds no
                    // duplicate.
                    checkForm(args.length == 4 && GAMES.contains(args[3]));
                    setLocation(arenas, path + "Games." + args[3] + ".Spawn", ((Player) sender).getLocation());
                    List<String> games = arenas.getStringList(path + "EnabledGames");
                    if (!games.contains(args[3])) games.add(args[3]);
                    arenas.set(path + "EnabledGames", games);
                    break;

                case "Barrier":
                    // The barrier corners keep only block coordinates, with no world or facing.
                    checkForm(args.length == 4 && (args[3].equals("A") || args[3].equals("B")));
                    setPosition(arenas, path + "Games.GreenAndRedLight.Barrier." + args[3], ((Player) sender).getLocation());
                    break;

                case "MaxPlayers":
                case "MinPlayers":
                case "StartTime":
                case "PostGameTime":
                    checkForm(args.length == 4);
                    // Integer.parseInt throws NumberFormatException, a subclass of
                    // IllegalArgumentException, so text such as 10s lands in the catch.
                    arenas.set(path + args[1], Integer.parseInt(args[3]));
                    break;

                case "Time":
                    checkForm(args.length == 5 && GAMES.contains(args[3]));
                    arenas.set(path + "Games." + args[3] + ".Time", Integer.parseInt(args[4]));
                    break;

                case "KillBlock":
                    checkForm(args.length == 4);
                    // Material.valueOf needs the exact enum name, such as STONE; "stone" or an
                    // unknown name throws IllegalArgumentException. name() stores that exact
                    // spelling.
                    arenas.set(path + "Games.SquidGame.KillBlock", Material.valueOf(args[3]).name());
                    break;

                case "WinBlock":
                    checkForm(args.length == 4);
                    arenas.set(path + "Games.GreenAndRedLight.WinBlock", Material.valueOf(args[3]).name());
                    break;

                case "enabled":
                    checkForm(args.length == 4 && (args[3].equals("true") || args[3].equals("false")));
                    // Only the literal words true and false pass the form check, so
                    // Boolean.valueOf never sees another value here.
                    arenas.set(path + "enabled", Boolean.valueOf(args[3]));
                    break;

                default:
                    checkForm(false);
            }
        } catch (IllegalArgumentException ex) {
            // A wrong form, or a number or material that is not one: nothing is saved.
            sendUsage(sender);
            return;
        }

        // Reached only when the switch finished without an exception.
        ConfigMananger.saveConfig("arenas");
        sender.sendMessage(Main.language().getString("arena_setting_saved").replaceAll("%setting%", args[1]).replaceAll("%arena%", args[2]).replaceAll("&", "§"));
    }

    static void checkForm(boolean right){
        if (!right) throw new IllegalArgumentException("Wrong form");
    }

    /**
     * getBlockX and the others floor the coordinate, so x = -0.5 is stored as -1 and x = 3.9 as 3.
     */
    static void setPosition(FileConfiguration arenas, String path, Location location){
        arenas.set(path + ".x", location.getBlockX());
        arenas.set(path + ".y", location.getBlockY());
        arenas.set(path + ".z", location.getBlockZ());
    }

    /**
     * The (int) casts cut yaw and pitch toward zero, so a yaw of -45.7 is stored as -45.
     */
    static void setLocation(FileConfiguration arenas, String path, Location location){
        arenas.set(path + ".world", location.getWorld().getName());
        setPosition(arenas, path, location);
        arenas.set(path + ".yaw", (int) location.getYaw());
        arenas.set(path + ".pitch", (int) location.getPitch());
    }

    static void sendUsage(CommandSender sender){
        sender.sendMessage("§eArenaSetup Commands:");
        sender.sendMessage("§c/sg setarena WaitingLobby|WinnerSpawn|LosersSpawn <arena>");
        sender.sendMessage("§c/sg setarena Spawn <arena> <game>");
        sender.sendMessage("§c/sg setarena Barrier <arena> A|B");
        sender.sendMessage("§c/sg setarena MaxPlayers|MinPlayers|StartTime|PostGameTime <arena> <number>");
        sender.sendMessage("§c/sg setarena Time <arena> <game> <seconds>");
        sender.sendMessage("§c/sg setarena KillBlock|WinBlock <arena> <material>");
        sender.sendMessage("§c/sg setarena enabled <arena> true|false");
    }

}
