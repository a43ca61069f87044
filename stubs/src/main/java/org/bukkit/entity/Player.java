// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A connected player: its state is kept here and every effect on it is printed by the server. */
public class Player implements Entity, CommandSender {
    private final Server server;
    private final String name;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private boolean allowFlight, flying, invisible;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Set<Player> hiddenPlayers = new HashSet<>();
    private final Spigot spigot = new Spigot();

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    /**
     * Always the offline-mode UUID of the name, where a real server in online mode gives the
     * account's own UUID.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public boolean isOnline() { return server.getPlayer(name) == this; }

    @Override
    public void sendMessage(String message) { server.print(name, message); }

    @Override
    public boolean hasPermission(String permission) { return server.hasPermission(this, permission); }

    public Location getLocation() { return location.clone(); }

    /** Sets the location without a teleport, as the player's own movement does. */
    public void setLocation(Location location) { this.location = location.clone(); }

    /**
     * Always true here, where Bukkit can return false, for example when a plug-in cancels the
     * teleport.
     */
    public boolean teleport(Location target) {
        if (target.getWorld() == null) throw new IllegalArgumentException("location.world");
        location = target.clone();
        server.print(name, "teleport: " + location);
        return true;
    }

    public PlayerInventory getInventory() { return inventory; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public double getHealth() { return health; }
    /**
     * Any value is kept here, where Bukkit throws for health below zero or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    /**
     * Sets flying even while flight is not allowed, where Bukkit throws for that.
     */
    public void setFlying(boolean value) { flying = value; }
    public void setInvisible(boolean value) { invisible = value; }

    /** Turning flight off also ends flying. */
    public void setAllowFlight(boolean value) {
        allowFlight = value;
        flying &= value;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    /**
     * These two only print: the title timings, and the sound's place, volume and pitch, are
     * ignored.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print(name, "title: " + title + " | " + subtitle);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) { server.print(name, "sound: " + sound); }

    public void hidePlayer(Plugin plugin, Player other) { hiddenPlayers.add(other); }
    public void showPlayer(Plugin plugin, Player other) { hiddenPlayers.remove(other); }
    public boolean canSee(Player other) { return !hiddenPlayers.contains(other); }

    /** Refused on a channel the plug-in has not registered; "BungeeCord" goes to the stand-in proxy. */
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
        }
        if (!channel.equals("BungeeCord")) return;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            if (in.readUTF().equals("Connect")) server.print(name, "sent to server " + in.readUTF());
        } catch (IOException ex) {
            throw new IllegalArgumentException("Malformed BungeeCord message", ex);
        }
    }

    public Spigot spigot() { return spigot; }

    /** The state that the console's look line prints. */
    public String describe() {
        List<String> hiddenFrom = new ArrayList<>();
        for (Player other : server.getOnlinePlayers()) if (!other.canSee(this)) hiddenFrom.add(other.getName());
        return location + ", " + gameMode + ", health " + health + ", flying " + flying + (invisible ? ", invisible" : "")
                + ", inventory " + inventory + ", effects " + effects.keySet() + ", hidden from " + hiddenFrom;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            server.print(name, type == ChatMessageType.ACTION_BAR ? "action bar: " + text : text);
        }
    }
}
