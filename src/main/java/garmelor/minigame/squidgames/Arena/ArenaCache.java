/*
 * Holds one arena's configuration and live match state, and runs the match as a Bukkit event
 * listener. The constructor reads the lobby, winner and loser spawns, player limits, timers and
 * each enabled minigame's spawn and duration from the "arenas" config, loading worlds on demand,
 * then registers the instance for events. A match moves from joins through a repeating countdown
 * (startCooldown), a sequence of rounds advanced by nextGame, and a post-game timer that sends
 * everyone back and calls resetArena. The status field gates each stage, and the player lists
 * players, alives, spectators, hidden and saved are shared by the handlers and exposed through
 * getters.
 */
package garmelor.minigame.squidgames.Arena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garmelor.minigame.squidgames.Games.GreenAndRedLight;
import garmelor.minigame.squidgames.Games.SquidGame;
import garmelor.minigame.squidgames.Games.TheMidnightFight;
import garmelor.minigame.squidgames.Main;
import garmelor.minigame.squidgames.Utilities.ConfigMananger;
import garmelor.minigame.squidgames.Utilities.WorldManager;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Every registered instance receives every event, so each handler first filters by membership in
 * this arena's lists or by the round in play.
 */
public class ArenaCache implements Listener {
	
	String id;
	/**
	 * Starts at -1; playerJoin accepts only 0 and 1, 1 means the countdown is running, 2 means a
	 * round is in play and 3 means the match has ended.
	 */
	Integer status;
	Location preLobby;
	/**
	 * Lets the countdown keep running even when status is no longer 1.
	 */
	Boolean forcestart = false;
	Integer maxPlayers;
	Integer minPlayers;
	Integer prelobbyTime;
	/**
	 * Guards startCooldown so that only one countdown timer runs at a time.
	 */
	Boolean cooldownStarted = false;
	Location winnerSpawn;
	Location losersSpawn;
	Integer postGameTime;
	/**
	 * Holds the round order, taken from EnabledGames; current_game indexes the next round to
	 * start, so current_game - 1 is the round in play.
	 */
	List<String> minigames = new ArrayList<>();
	HashMap<String, Location> minigame_spawn = new HashMap<>();
	HashMap<String, Integer> minigame_time = new HashMap<>();
	HashMap<String, Material> minigame_winblock = new HashMap<>();
	List<Player> players = new ArrayList<>();
	/**
	 * Subset of players still competing; eliminated players stay in players and move to
	 * spectators.
	 */
	List<Player> alives = new ArrayList<>();
	/**
	 * Players who reached the win block in the current GreenAndRedLight round; emptied by
	 * nextGame.
	 */
	List<Player> saved = new ArrayList<>();
	List<Player> spectators = new ArrayList<>();
	/**
	 * Invisible players, who still see each other through hidePlayer and unHidePlayer.
	 */
	List<Player> hidden = new ArrayList<>();
	Integer current_game = 0;
	/**
	 * When false, alive players are immune to all damage; when true, only spectators are.
	 */
	Boolean damage = false;
	Material squidGame_lose_block;
	/**
	 * While true, any move by an alive, unsaved player in GreenAndRedLight eliminates them.
	 */
	Boolean red_light = false;
	Location barrierA;
	Location barrierB;
	/**
	 * Read here only by the SquidGame block check, which does nothing until it is true.
	 */
	public Boolean started = false;
	Object game_current;
	
	public ArenaCache(String id) {
		// Stays -1 until setStatus is called, so playerJoin refuses everyone at first.
		status = -1;
		this.id = id;
		
		// Load always worlds from WaitingLobby, WinnerSpawn and LosersSpawn
		
		World preLworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WaitingLobby.world"));
		// The world may not be loaded yet, so it is loaded by name and looked up again.
		if (preLworld == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WaitingLobby.world")); preLworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WaitingLobby.world")); }
		// Coordinates and angles are read with getInt, so the stored positions hold whole numbers
		// only.
		Integer preLx = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WaitingLobby.x");
		Integer preLy = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WaitingLobby.y");
		Integer preLz = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WaitingLobby.z");
		Integer preLyaw = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WaitingLobby.yaw");
		Integer preLpitch = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WaitingLobby.pitch");
		preLobby = new Location(preLworld, preLx, preLy, preLz, preLyaw, preLpitch);
		
		World winnerworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WinnerSpawn.world"));
		if (winnerworld == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WinnerSpawn.world")); winnerworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".WinnerSpawn.world")); }
		Integer winnerx = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WinnerSpawn.x");
		Integer winnery = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WinnerSpawn.y");
		Integer winnerz = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WinnerSpawn.z");
		Integer winneryaw = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WinnerSpawn.yaw");
		Integer winnerpitch = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".WinnerSpawn.pitch");
		winnerSpawn = new Location(winnerworld, winnerx, winnery, winnerz, winneryaw, winnerpitch);
		
		World losersworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".LosersSpawn.world"));
		if (losersworld == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".LosersSpawn.world")); losersworld = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".LosersSpawn.world")); }
		Integer losersx = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".LosersSpawn.x");
		Integer losersy = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".LosersSpawn.y");
		Integer losersz = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".LosersSpawn.z");
		Integer losersyaw = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".LosersSpawn.yaw");
		Integer loserspitch = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".LosersSpawn.pitch");
		losersSpawn = new Location(losersworld, losersx, losersy, losersz, losersyaw, loserspitch);
		postGameTime = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".PostGameTime");

		maxPlayers = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".MaxPlayers");
		minPlayers = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".MinPlayers");

		prelobbyTime = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".StartTime");
		
		/* Obtain all minigames */
		
		List<String> minigames_enabled = ConfigMananger.getConfig("arenas").getStringList("arenas." + this.id + ".EnabledGames");
		// Each enabled game is loaded in list order, which fixes the order in which nextGame plays
		// the rounds.
		for (String minigame : minigames_enabled) {
			loadMinigameBasics(minigame);
		}
		// Registering in the constructor makes the arena handle events from the moment it is
		// built.
		Bukkit.getPluginManager().registerEvents(this, Main.getMain());
	}
	
	/**
	 * Records one game's spawn and time under its id and appends the id to minigames;
	 * GreenAndRedLight also gets barriers and a win block, and SquidGame a kill block.
	 */
	public void loadMinigameBasics(String id) {
		World world = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Spawn.world"));
		if (world == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Spawn.world")); world = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Spawn.world")); }
		Integer x = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Spawn.x");
		Integer y = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Spawn.y");
		Integer z = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Spawn.z");
		Integer yaw = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Spawn.yaw");
		Integer pitch = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Spawn.pitch");
		Location spawn = new Location(world, x, y, z, yaw, pitch);
		Integer time = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Time");
		minigame_spawn.put(id, spawn);
		minigame_time.put(id, time);
		minigames.add(id);
		if (id.equals("GreenAndRedLight")) {
			// The barriers reuse the spawn's world; the Barrier world keys are consulted only when
			// that world is null.
			if (world == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Barrier.A.world")); world = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Barrier.A.world")); }
			Integer barreraA_x = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.A.x");
			Integer barreraA_y = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.A.y");
			Integer barreraA_z = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.A.z");
			barrierA = new Location(world, barreraA_x, barreraA_y, barreraA_z, 0.0f , 0.0f);
			if (world == null) { WorldManager.loadWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Barrier.B.world")); world = Bukkit.getWorld(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".Barrier.B.world")); }
			Integer barreraB_x = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.B.x");
			Integer barreraB_y = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.B.y");
			Integer barreraB_z = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".Games." + id + ".Barrier.B.z");
			barrierB = new Location(world, barreraB_x, barreraB_y, barreraB_z, 0.0f, 0.0f);
			// Material.valueOf throws if the configured name is not an exact Material constant.
			minigame_winblock.put(id, Material.valueOf(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games." + id + ".WinBlock")));
		}
		if (id.equals("SquidGame")) {
			squidGame_lose_block = Material.valueOf(ConfigMananger.getConfig("arenas").getString("arenas." + this.id + ".Games.SquidGame.KillBlock"));
		}
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public void playerJoin(Player p) {
		// Only status 0 or 1 admits a player; every other status gets the inaccessible message.
		if (status < 2 && status >= 0) {
			if (players.size() >= maxPlayers) {
				p.sendMessage(Main.language().getString("arena_is_full").replaceAll("&", "§"));
				return;
			}
			players.add(p);
			alives.add(p);
			Main.getMain().PlayerManager.getPlayer(p).setArena(id);
			p.setGameMode(GameMode.ADVENTURE);
			// The inventory is saved before it is cleared so that playerQuit can restore it with
			// setSavedInventory.
			Main.getMain().PlayerManager.getPlayer(p).saveInventory();
			p.getInventory().clear();
			p.teleport(preLobby);
			for (Player player : players) {
				player.sendMessage(Main.language().getString("player_join").replaceAll("%player%", p.getName()).replaceAll("%current_players%", players.size() + "").replaceAll("%max_players%", maxPlayers + "").replaceAll("&", "§"));
			}
			// With MinPlayers 4, the fourth join sets status 1 and starts the countdown; later
			// joins call startCooldown again, but it returns early because cooldownStarted is set.
			if (players.size() >= minPlayers) {
				this.status = 1;
				startCooldown(this);
			}
		} else {
			p.sendMessage(Main.language().getString("inaccessible_arena").replaceAll("&", "§"));
		}
	}
	
	public void playerQuit(Player p) {
		// Before the match the quitter is simply removed from both lists and restored to the lobby
		// with the saved inventory.
		if (status < 2 && status >= 0) {
			players.remove(p);
			alives.remove(p);
			Main.getMain().PlayerManager.getPlayer(p).setArena("-null");
			p.setGameMode(GameMode.ADVENTURE);
			p.getInventory().clear();
			Main.getMain().PlayerManager.getPlayer(p).setSavedInventory();
			Main.getMain().Lobby.goToSpawn(p);
			for (Player player : players) {
				player.sendMessage(Main.language().getString("player_quit").replaceAll("%player%", p.getName()).replaceAll("%current_players%", players.size() + "").replaceAll("%max_players%", maxPlayers + "").replaceAll("&", "§"));
			}
			// Falling below MinPlayers sets status 0, which the running countdown sees on its next
			// tick and stops, unless the start was forced.
			if (players.size() < minPlayers) {
				this.status = 0;
			}
		} else if (status == 2) {
			// During a round, an alive quitter is eliminated first, so the remaining players get
			// the elimination message with the new alive count.
			if (alives.contains(p)) {
				playerEliminated(p);
			}
			if (spectators.contains(p)) {
				spectators.remove(p);
				for (Player spectator : spectators) {
					spectator.sendMessage(Main.language().getString("spectator_quit").replaceAll("&", "§").replaceAll("%player%", p.getName()));
				}
			}
			if (hidden.contains(p)) {
				unHidePlayer(p);
			}
			players.remove(p);
			// Teleport and inventory restore are skipped when the player has already disconnected.
			if (p.isOnline()) {
				Main.getMain().Lobby.goToSpawn(p);
				Main.getMain().PlayerManager.getPlayer(p).setArena("-null");
				Main.getMain().PlayerManager.getPlayer(p).setSavedInventory();
				p.setAllowFlight(false);
				p.sendMessage(Main.language().getString("quit_player_message").replaceAll("&", "§"));
			}
		} else {
			/* ESTADO 3 */
			if (p.isOnline()) {
				unHidePlayer(p);
				Main.getMain().Lobby.goToSpawn(p);
				Main.getMain().PlayerManager.getPlayer(p).setArena("-null");
				Main.getMain().PlayerManager.getPlayer(p).setSavedInventory();
				p.setAllowFlight(false);
			}
		}
		// With MultiArena off, every quit also sends the player to the configured BungeeCord
		// server, whatever branch ran.
		if (!ConfigMananger.getConfig("config").getBoolean("MultiArena")) {
			Main.getMain().changePlayerServer(p, ConfigMananger.getConfig("config").getString("BungeeCordServer"));
		}
	}
	
	/**
	 * Moves the player from alives to spectators, makes them invisible to the alive players, and
	 * lets them fly.
	 */
	public void playerEliminated(Player p) {
		alives.remove(p);
		spectators.add(p);
		hidePlayer(p);
		p.sendTitle(Main.language().getString("eliminated_title").replaceAll("&", "§"), Main.language().getString("eliminated_subtitle").replaceAll("&", "§"), 20, 40, 20);
		p.setAllowFlight(true);
		p.setFlying(true);
		for (Player player : players) {
			// %current_players% is filled with the alive count after the removal.
			player.sendMessage(Main.language().getString("player_eliminated").replaceAll("&", "§").replaceAll("%player%", p.getName()).replaceAll("%current_players%", alives.size() + ""));
		}
	}
	
	public void nextGame() {
		// Each call first checks whether the match is over, so the last call after the final round
		// ends the match instead of starting one.
		if (endGame()) return;
		// With games [GreenAndRedLight, SquidGame], the first call starts index 0 and leaves
		// current_game at 1, the second starts index 1 and leaves 2, and the third finds 2 >= size
		// 2 and ends.
		String game = minigames.get(current_game);
		Location tp_location = minigame_spawn.get(game);
		game_current = null;
		// An id that matches no case leaves game_current null, but players are still teleported to
		// its spawn.
		switch(game) {
		case "GreenAndRedLight":
			red_light = false;
			game_current = new GreenAndRedLight(id, minigame_time.get(game));
			break;
		case "TheMidnightFight":
			game_current = new TheMidnightFight(id, minigame_time.get(game));
			break;
		case "SquidGame":
			game_current = new SquidGame(id, minigame_time.get(game));
			break;
		}
		saved.clear();
		// Spectators are teleported and healed too, since the loop covers all players.
		for (Player player : players) {
			player.teleport(tp_location);
			player.setGameMode(GameMode.ADVENTURE);
			player.getInventory().clear();
			player.setHealth(20.0d);
		}
		// Players saved in the previous round were hidden, so every alive player is made visible
		// again for the new round.
		for (Player p : alives) {
			unHidePlayer(p);
		}
		current_game ++;
	}
	
	public Boolean endGame() {
		// Also ends after the last enabled round, without a winner when more than one is alive.
		if (alives.size() <= 1 || current_game >= minigames.size()) {
			if (alives.size() == 1) {
				String winner = alives.get(0).getDisplayName();
				// The winner is matched by display name, and every player is sent to the winner or
				// the loser spawn.
				for (Player p : players) {
					p.sendMessage(Main.language().getString("end_with_winner").replaceAll("&", "§").replaceAll("%player%", winner));
					p.sendMessage(Main.language().getString("end_final_timer").replaceAll("&", "§").replaceAll("%time%", postGameTime + ""));
					if (p.getDisplayName().equals(winner)) {
						p.teleport(winnerSpawn);
						p.sendMessage(Main.language().getString("winner_message").replaceAll("&", "§"));
						p.sendTitle(Main.language().getString("winner_title").replaceAll("&", "§"), Main.language().getString("winner_subtitle").replaceAll("&", "§"), 20, 60, 40);
					} else {
						p.teleport(losersSpawn);
						p.sendTitle(Main.language().getString("loser_title").replaceAll("&", "§"), Main.language().getString("loser_subtitle").replaceAll("&", "§").replaceAll("%player%", winner), 20, 60, 40);
					}
					if (hidden.contains(p)) {
						unHidePlayer(p);
					}
				}
			} else {
				for (Player p : players) {
					p.sendMessage(Main.language().getString("end_without_winner").replaceAll("&", "§"));
					p.sendMessage(Main.language().getString("end_final_timer").replaceAll("&", "§").replaceAll("%time%", postGameTime + ""));
					p.teleport(losersSpawn);
					// With no single winner, everyone goes to the loser spawn and spectators
					// become visible again.
					if (spectators.contains(p)) {
						unHidePlayer(p);
					}
				}
			}
			// Status 3 makes later playerQuit calls take the post-game branch.
			setStatus(3);
			endTimerController(this);
			return true;
		}
		return false;
	}
	
	/**
	 * Ticks once a second (20 ticks, after a 20-tick delay), showing the remaining seconds in the
	 * action bar and then returning everyone.
	 */
	public void endTimerController(ArenaCache pl) {
		new BukkitRunnable() {
			public void run() {
				// If everyone has already left, the arena resets at once and the timer stops.
				if (pl.players.size() == 0) {
					cancel();
					resetArena();
					return;
				}
				pl.status = 3;
				// postGameTime itself counts down, so resetArena has to reload it; with 5 the bar
				// shows 5 to 1, and the sixth tick sends everyone out.
				if (pl.postGameTime > 0) {
					for (Player p : pl.getPlayers()) {
						p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§6§l" + pl.postGameTime));
					}
					pl.postGameTime --;
				} else {
					cancel();
					// Each player goes through playerQuit under status 3, which leaves the players
					// list unchanged.
					for (Player p : pl.players) {
						playerQuit(p);
						unHidePlayer(p);
					}
					// The reset runs 80 ticks (four seconds) after the players are sent out.
					new BukkitRunnable() {
						public void run() {
							resetArena();
						}
					}.runTaskLater(Main.getMain(), 80);
				}
			}
		}.runTaskTimer(Main.getMain(), 20, 20);
	}
	
	/**
	 * Reloads the timers that the countdowns used up, puts the arena back to status 0 and reports
	 * it as waiting to ArenaManager.
	 */
	public void resetArena() {
		alives = new ArrayList<>();
		spectators = new ArrayList<>();
		players = new ArrayList<>();
		postGameTime = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".PostGameTime");
		prelobbyTime = ConfigMananger.getConfig("arenas").getInt("arenas." + this.id + ".StartTime");
		forcestart = false;
		cooldownStarted = false;
		current_game = 0;
		game_current = null;
		damage = false;
		status = 0;
		Main.getMain().ArenaManager.setArenaWaiting(id);
	}
	
	/**
	 * Setting forcestart keeps the countdown alive even if players leave and status drops.
	 */
	public void forceStart() {
		forcestart = true;
		status = 1;
		startCooldown(this);
	}
	
	public void startCooldown(ArenaCache pl) {
		if (cooldownStarted) { return; }
		cooldownStarted = true;
		new BukkitRunnable() {
			// Each timer copies prelobbyTime, so the field itself is not used up by this
			// countdown.
			Integer time = pl.prelobbyTime;
			
			public void run() {
				if (status == 1 || pl.forcestart) {
					// With StartTime 10, the times 10, 5, 3, 2 and 1 are announced, and the round
					// starts on the tick where time is 1, about ten seconds in.
					if (time == 30 || time == 15 || time == 10 || time == 5 || time <= 3) {
						for (Player p : players) {
							p.sendMessage(Main.language().getString("prelobby_cooldown").replaceAll("&", "§").replaceAll("%time%", time + ""));
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 2.0f, 1.0f);
						}
					}
					// nextGame runs before status becomes 2, so the first round starts while
					// status is still 1.
					if (time <= 1) {
						nextGame();
						Main.getMain().ArenaManager.setArenaIngame(pl.id);
						pl.setStatus(2);
						cancel();
						return;
					}
					time --;
				} else {
					cancel();
					cooldownStarted = false;
				}
			}
			
		}.runTaskTimer(Main.getMain(), 20, 20);
	}
	
	/**
	 * Alive players stop seeing p, while p and every hidden player see each other, so spectators
	 * and saved players share one view.
	 */
	public void hidePlayer(Player p) {
		if (!hidden.contains(p)) {
			hidden.add(p);
		}
		for (Player player : alives) {
			player.hidePlayer(Main.getMain(), p);
		}
		for (Player player : hidden) {
			player.showPlayer(Main.getMain(), p);
			p.showPlayer(Main.getMain(), player);
		}
		// Invisibility lasts Integer.MAX_VALUE ticks, with amplifier 1, ambient on and particles
		// off; any blindness is removed.
		p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true, false));
		p.removePotionEffect(PotionEffectType.BLINDNESS);
	}
	
	/**
	 * Every arena player sees p again, p stops seeing anyone still hidden, and the invisibility is
	 * removed.
	 */
	public void unHidePlayer(Player p) {
		if (hidden.contains(p)) {
			hidden.remove(p);
		}
		for (Player player : players) {
			player.showPlayer(Main.getMain(), p);
		}
		for (Player player : hidden) {
			p.hidePlayer(Main.getMain(), player);
		}
		p.removePotionEffect(PotionEffectType.INVISIBILITY);
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (!damage) {
				if (getAlives().contains(p)) {
					e.setCancelled(true);
				}
			} else if (spectators.contains(p)) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			if (spectators.contains(p)) {
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * HIGHEST priority runs after lower-priority listeners, so the cleared death message replaces
	 * theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDamage(PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = e.getEntity();
			// Deaths of players who are not alive in this arena are left alone.
			if (!alives.contains(p)) {
				return;
			}
			e.setDeathMessage(null);
			// Health is set to full and the player becomes a spectator, instead of taking a normal
			// death.
			p.setHealth(20.0d);
			playerEliminated(p);
			p.getInventory().clear();
		}
	}
	
	@EventHandler
	public void onGreenLight(PlayerMoveEvent e) {
		// Runs only while the round in play (index current_game - 1) is GreenAndRedLight.
		if (current_game == 0) { return; }
		if (!minigames.get(current_game - 1).equals("GreenAndRedLight")) { return; }
		if (getAlives().contains(e.getPlayer())) {
			if (!saved.contains(e.getPlayer())) {
				// PlayerMoveEvent also fires when the player only turns their head, so any move
				// during red light eliminates.
				if (red_light) {
					playerEliminated(e.getPlayer());
					return;
				}
				// The win block is matched one or two blocks below the feet, so either layer of
				// the finish saves the player.
				if (e.getPlayer().getLocation().clone().add(0, -1, 0).getBlock().getBlockData().getMaterial().equals(minigame_winblock.get("GreenAndRedLight"))) {
					saved.add(e.getPlayer());
					e.getPlayer().sendTitle(Main.language().getString("greenred_player_salved_title").replaceAll("&", "§"), Main.language().getString("greenred_player_salved_subtitle").replaceAll("&", "§"), 20, 40, 20);
					hidePlayer(e.getPlayer());
				}
				if (e.getPlayer().getLocation().clone().add(0, -2, 0).getBlock().getBlockData().getMaterial().equals(minigame_winblock.get("GreenAndRedLight"))) {
					saved.add(e.getPlayer());
					e.getPlayer().sendTitle(Main.language().getString("greenred_player_salved_title").replaceAll("&", "§"), Main.language().getString("greenred_player_salved_subtitle").replaceAll("&", "§"), 20, 40, 20);
					hidePlayer(e.getPlayer());
				}
			}
		}
	}
	
	@EventHandler
	public void onSquidGameBlockDetect(PlayerMoveEvent e) {
		if (current_game == 0) { return; }
		if (!minigames.get(current_game - 1).equals("SquidGame")) { return; }
		if (!started) { return; }
		if (getAlives().contains(e.getPlayer())) {
			if (e.getPlayer().getLocation().add(0,-1,0).getBlock().getType().equals(squidGame_lose_block)) {
				playerEliminated(e.getPlayer());
			}
		}
	}
	
	@EventHandler
	public void deleteFood(FoodLevelChangeEvent e) {
		if (!(e.getEntity() instanceof Player)) { return; }
		if (players.contains(e.getEntity())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void deleteRegeneration(EntityRegainHealthEvent e) {
		if (!(e.getEntity() instanceof Player)) { return; }
		if (players.contains(e.getEntity()) && current_game > 0 && (minigames.get(current_game - 1).equals("TheMidnightFight") || minigames.get(current_game -1).equals("SquidGame"))) {
			e.setAmount(1.0d);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (players.contains(e.getPlayer())){
			e.setCancelled(true);
		}
	}
	
	/* Useful methods */
	
	public Location getBarrierA() {
		return barrierA;
	}
	
	public Location getBarrierB() {
		return barrierB;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change the round order.
	 */
	public List<String> getMiniGames() {
		return minigames;
	}
	
	public List<Player> getPlayers() {
		return players;
	}
	
	public Integer getMaxPlayers() {
		return maxPlayers;
	}
	
	/**
	 * Returns the live list, not a copy; the handlers and nextGame read it directly.
	 */
	public List<Player> getAlives(){
		return alives;
	}
	
	public List<Player> getSpectators(){
		return spectators;
	}
	
	public Boolean isPlayerAlive(Player p) {
		return alives.contains(p);
	}
	
	/**
	 * Changes onDamage at once: true lets alive players take damage and keeps spectators immune.
	 */
	public void setDamage(Boolean toggle) {
		damage = toggle;
	}
	
	public List<Player> getSavedPlayers(){
		return this.saved;
	}
	
	/**
	 * Read by onGreenLight on each move; true turns any movement into elimination.
	 */
	public void setRed_light(Boolean toggle) {
		this.red_light = toggle;
	}
}
