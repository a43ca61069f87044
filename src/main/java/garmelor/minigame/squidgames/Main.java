/*
 * Serves as the plugin entry point. onEnable stores the instance for the static getMain and
 * language accessors and sets up the config, arenas and chosen language files. It then builds the
 * managers and lobby, registers the two command executors and runs join actions for players
 * already online. In single-arena mode it also opens the BungeeCord plugin channel that
 * changePlayerServer sends through.
 */
package garmelor.minigame.squidgames;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import garmelor.minigame.squidgames.Commands.Leave;
import garmelor.minigame.squidgames.Commands.SquidGame;
import garmelor.minigame.squidgames.Core.ArenaManager;
import garmelor.minigame.squidgames.Core.PlayerManager;
import garmelor.minigame.squidgames.Core.SetupManager;
import garmelor.minigame.squidgames.Events.EventsManager;
import garmelor.minigame.squidgames.Lobby.Lobby;
import garmelor.minigame.squidgames.Utilities.ConfigMananger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Set at the start of onEnable; getMain returns null until then.
     */
    static Main main;

    public HashMap<String, FileConfiguration> configcfg = new HashMap<>();
    public HashMap<String, File> configfile =  new HashMap<>();

    /**
     * Read from MultiArena in config only after the managers are built, so it is still null while
     * their constructors run.
     */
    public Boolean multiarena;

    /**
     * Loaded from the file named by the Language entry of config.
     */
    static FileConfiguration lang;


    public ArenaManager ArenaManager;
    public PlayerManager PlayerManager;
    public EventsManager EventsManager;
    public SetupManager SetupManager;
    public Lobby Lobby;


    @Override
    public void onEnable() {
        // Assigned before anything else so that code run later in onEnable can already reach the
        // plugin through getMain.
        main = this;

        saveDefaultConfig();

        getLogger().info("\u2588                  \u2584\u2588\u2588        \u2590\u2588\u2580\u2580\u2580\u2580\u2580\u2580\u2580\u2580\u2580\u2588\u2584         \u2584\u2588\u2588       ");
        getLogger().info("\u2588                 \u2584\u2588\u2580\u2580\u2588       \u2590\u2588          \u2590\u2588       \u2584\u2588 \u2580\u2588      ");
        getLogger().info("\u2588                \u2584\u2588\u2580  \u2580\u2588      \u2590\u2588          \u2584\u2588      \u2584\u2588   \u2580\u2588     ");
        getLogger().info("\u2588               \u2584\u2588     \u2580\u2588     \u2590\u2588\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2588\u2580\u2580      \u2584\u2588     \u2580\u2588    ");
        getLogger().info("\u2588              \u2584\u2588       \u2580\u2588\u2584   \u2590\u2588      \u2580\u2588\u2584       \u2584\u2588       \u2580\u2588\u2584  ");
        getLogger().info("\u2588             \u2584\u2588         \u2580\u2588\u2584  \u2590\u2588        \u2580\u2588\u2584    \u2584\u2588\u2580        \u2580\u2588\u2584 ");
        getLogger().info("\u2588\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2584 \u2584\u2588           \u2580\u2588\u2584 \u2590\u2588          \u2580\u2588\u2584 \u2584\u2588\u2580           \u2588\u2584");

        getLogger().info("§2Enabling SquidGames.");

        getLogger().info("§2Loading config.");

        // The config file is set up first because the language name is read from it.
        ConfigMananger.setup("config");
        ConfigMananger.setup("arenas");

        getLogger().info("§2Loading languages.");

        ConfigMananger.setup(ConfigMananger.getConfig("config").getString("Language"));
        lang = ConfigMananger.getConfig(ConfigMananger.getConfig("config").getString("Language"));


        getLogger().info("§2Loading arenas.");
        // Created only after the config, arenas and language files are set up.
        ArenaManager = new ArenaManager();


        getLogger().info("§2Loaded successfully.");

        PlayerManager = new PlayerManager();
        EventsManager = new EventsManager();
        SetupManager = new SetupManager();
        Lobby = new Lobby();

        multiarena = ConfigMananger.getConfig("config").getBoolean("MultiArena");

        // Only in single-arena mode is the BungeeCord outgoing channel registered;
        // changePlayerServer sends on this channel.
        if (!multiarena){
            getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        }

        getCommand("squidgames").setExecutor(new SquidGame());
        getCommand("leave").setExecutor(new Leave());

        // Players already online when the plugin enables, as after a reload, do not join again, so
        // their join actions are run here.
        for (Player p : Bukkit.getOnlinePlayers()){ EventsManager.Join.joinActions(p); }

    }

    @Override
    public void onDisable() {

    }

    /**
     * Builds a BungeeCord plugin message with the Connect sub-channel followed by the target
     * server name, both written with writeUTF. It sends the message through the player, asking the
     * proxy to move them to that server.
     */
    public void changePlayerServer(Player p, String servidor){
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        try {
            out.writeUTF("Connect");
            out.writeUTF(servidor);
        } catch (IOException e) {
            p.sendMessage("§cError");
        }
        p.sendPluginMessage(this, "BungeeCord", b.toByteArray());
    }


    public static Main getMain(){
        return main;
    }

    /**
     * Returns null until onEnable has loaded the language file.
     */
    public static FileConfiguration language(){ return lang; }

}
