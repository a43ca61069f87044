// Stand-in of the Minecraft server that hosts this plug-in (no Bukkit/Spigot server is served here):
// it loads the plug-in, reads console lines, fires events, runs the scheduler and prints what players see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final Logger logger;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private JavaPlugin plugin;
    private long tick;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { print("console", message); }
        @Override
        public boolean hasPermission(String permission) { return true; }
    };

    /** A server over the given folder with one world, "world"; what it prints goes to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.logger = createLogger("server");
        // Each new Server replaces the static one, unlike Bukkit's setServer, which refuses a
        // second server; so one test can start two servers.
        Bukkit.setServer(this);
        createWorld("world");
    }

    /** Loads the plug-in from a jar (or classes folder) by its plugin.yml, then enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, command) -> {
            PluginCommand pluginCommand = new PluginCommand((String) command.get("usage"));
            commands.put(name, pluginCommand);
            for (Object alias : (List<Object>) command.getOrDefault("aliases", List.of())) commands.put(alias.toString(), pluginCommand);
        });
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((name, permission) -> {
            // Only permissions declared "default: true" go to everyone; other default values such
            // as op or false are not read.
            if (Boolean.TRUE.equals(permission.get("default"))) defaultPermissions.add(name);
        });
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), loader);
        try {
            plugin.onEnable();
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
        }
    }

    public void stop() {
        // Only onDisable runs here, and scheduled tasks and listeners stay in place. A real server
        // cancels a disabled plug-in's tasks and unregisters its listeners.
        plugin.onDisable();
    }

    /** Runs one console line (see the README for the forms). */
    public void execute(String line) {
        line = line.trim();
        String[] words = line.split(" +");
        try {
            if (line.isEmpty()) return;
            if (line.startsWith("/")) {
                dispatch(console, line.substring(1));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
            } else {
                consoleCommand(words);
            }
        } catch (RuntimeException ex) {
            print("console", "Cannot run '" + line + "': " + ex);
        }
    }

    private void consoleCommand(String[] words) {
        switch (words[0]) {
            case "connect" -> connect(words[1]);
            case "disconnect" -> disconnect(player(words[1]));
            case "op" -> {
                ops.add(words[1]);
                print("console", "Made " + words[1] + " a server operator");
            }
            case "move" -> {
                Player player = player(words[1]);
                player.setLocation(new Location(player.getLocation().getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "setblock" -> getWorld(words[1]).getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])).setType(Material.valueOf(words[5]));
            case "damage" -> damage(player(words[1]), Double.parseDouble(words[2]), words.length > 3 ? player(words[3]) : null);
            case "hunger" -> {
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(player(words[1]));
                pluginManager.callEvent(event);
                print(words[1], event.isCancelled() ? "food level change cancelled" : "food level changed");
            }
            case "regain" -> {
                Player player = player(words[1]);
                EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, Double.parseDouble(words[2]));
                pluginManager.callEvent(event);
                player.setHealth(Math.min(20, player.getHealth() + event.getAmount()));
                print(words[1], "healed " + event.getAmount() + ", health " + player.getHealth());
            }
            case "drop" -> drop(player(words[1]));
            case "wait" -> {
                // Time advances only here, at 20 ticks per second waited, and the ticks run at
                // once with no real delay.
                for (long i = Long.parseLong(words[1]) * 20; i > 0; i--) runTick();
            }
            case "look" -> print(words[1], "look: " + player(words[1]).describe());
            default -> print("console", "Unknown line. Forms: connect, disconnect, op, move, setblock, damage, hunger, regain, drop, wait, look, /<command>, <name> /<command>");
        }
    }

    private void connect(String name) {
        if (players.containsKey(name)) throw new IllegalArgumentException(name + " is already connected");
        // Each connection builds a new Player at world 0 64 0, so nothing of an earlier session is
        // kept. A real server restores a returning player's saved data.
        Player player = new Player(this, name, new Location(getWorld("world"), 0, 64, 0));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(name, "kicked: " + login.getKickMessage());
            return;
        }
        players.put(name, player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(join);
        broadcast(join.getJoinMessage());
    }

    private void disconnect(Player player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        players.remove(player.getName());
        broadcast(quit.getQuitMessage());
    }

    /** A damage that is not cancelled lowers health; at 0 the player dies and respawns. */
    private void damage(Player player, double amount, Player attacker) {
        EntityDamageEvent event = attacker == null ? new EntityDamageEvent(player, amount) : new EntityDamageByEntityEvent(attacker, player, amount);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print(player.getName(), "damage cancelled");
            return;
        }
        player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        print(player.getName(), "damage " + event.getDamage() + ", health " + player.getHealth());
        if (player.getHealth() > 0) return;
        PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + (attacker == null ? " died" : " was slain by " + attacker.getName()));
        pluginManager.callEvent(death);
        broadcast(death.getDeathMessage());
        // A player still at 0 health after the death event respawns at once, with the inventory
        // cleared rather than dropped. On a real server, the player respawns only after choosing
        // to.
        if (player.getHealth() <= 0) {
            player.getInventory().clear();
            player.setHealth(20);
            player.teleport(new Location(getWorld("world"), 0, 64, 0));
        }
    }

    /** Drops the item of the first filled slot, unless the event is cancelled. */
    private void drop(Player player) {
        ItemStack[] contents = player.getInventory().getContents();
        int slot = 0;
        while (slot < contents.length && contents[slot] == null) slot++;
        PlayerDropItemEvent event = new PlayerDropItemEvent(player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print(player.getName(), "drop cancelled");
        } else {
            print(player.getName(), "dropped " + (slot < contents.length ? contents[slot] : "nothing"));
            if (slot < contents.length) player.getInventory().setItem(slot, null);
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            boolean done = command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            if (!done && command.getUsage() != null) sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + words[0] + "' in plugin " + plugin.getName(), ex);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
    }

    private void runTick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.tick(tick)) tasks.remove(task);
        }
    }

    private void broadcast(String message) {
        if (message == null || message.isEmpty()) return;
        for (Player player : getOnlinePlayers()) player.sendMessage(message);
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not connected");
        return player;
    }

    /** One printed line: "[who] text". */
    public void print(String who, String text) { out.println("[" + who + "] " + text); }

    /** A logger that prints its lines with this name; thrown exceptions go to stderr in full. */
    public Logger createLogger(String name) {
        Logger created = new Logger(name, null) {};
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print(name, record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
                if (record.getThrown() != null) record.getThrown().printStackTrace();
            }
            @Override
            public void flush() {}
            @Override
            public void close() {}
        });
        return created;
    }

    /** Schedules a task; returns the current tick. */
    public long addTask(BukkitRunnable task) {
        tasks.add(task);
        return tick;
    }

    /**
     * Operators get every permission, even one declared default false, which in Bukkit not even
     * operators hold. Everyone else gets only the default-true ones.
     */
    public boolean hasPermission(Player player, String permission) { return ops.contains(player.getName()) || defaultPermissions.contains(permission); }
    public File getFolder() { return folder; }
    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Messenger getMessenger() { return messenger; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public List<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public Player getPlayer(String name) { return players.get(name); }
    public World getWorld(String name) { return worlds.get(name); }
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public boolean unloadWorld(String name) { return worlds.remove(name) != null; }

    /** java -jar server.jar <plug-in jar> [server folder]: reads console lines until "stop" or end of input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File(args.length > 1 ? args[1] : "."), out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.execute(line);
        }
        server.stop();
    }
}
