/*
 * Plays matches in the shipped example arena and checks the countdown, each of the three rounds,
 * eliminations, the end of a match and the arena's reset. Time passes only through "wait" and
 * waitFor lines, so each test steps the countdown and round timers second by second. It then
 * compares what players see at those points. The arena helper narrows the rounds, or changes other
 * settings by replacement, before the server starts.
 */
package garmelor.minigame.squidgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A match in the example arena: countdown, rounds, end and reset. */
class MatchTest {
    @TempDir
    Path folder;

    /** The example arena with only these rounds enabled, and the other replacements. */
    ServerHarness arena(String games, String... replacements) throws Exception {
        // The first pair replaces the shipped list of all three rounds with games. When games is
        // that same list, the replacement changes nothing but still passes the harness's check
        // that the old text is present.
        List<String> all = new ArrayList<>(List.of("[GreenAndRedLight, TheMidnightFight, SquidGame]", games));
        all.addAll(List.of(replacements));
        ServerHarness server = new ServerHarness(folder).with("arenas.yml", all.toArray(new String[0]));
        server.start();
        return server;
    }

    @Test
    void theCountdownStartsTheFirstRoundOnceMinPlayersHaveJoined() throws Exception {
        ServerHarness server = arena("[GreenAndRedLight, TheMidnightFight, SquidGame]");
        server.join("Steve", "Alex");
        // The 30 seconds run the countdown out, so the first round has begun and the arena is
        // listed as not waiting.
        List<String> out = server.run("wait 30", "/sg list");
        assertTrue(out.containsAll(List.of("[Steve] §eThe game starts in 30 s.", "[Alex] §eThe game starts in 1 s.",
                "[Steve] §aGreen Light, Red Light: reach the gold line, and move only on green.",
                "[Alex] teleport: world 100 64 0", "[console] §carena1 ")), out.toString());
    }

    @Test
    void forcestartStartsTheCountdownWithFewerPlayers() throws Exception {
        ServerHarness server = arena("[GreenAndRedLight, TheMidnightFight, SquidGame]");
        server.join("Steve");
        server.run("op Steve");
        // With one player, fewer than the arena needs, a second passes and no countdown starts.
        assertEquals(List.of(), server.run("wait 1"));
        assertTrue(server.run("Steve /sg forcestart", "wait 1").contains("[Steve] §eThe game starts in 30 s."));
    }

    @Test
    void greenAndRedLightSavesOnTheWinBlockAndEliminatesOnRedAndAtTheEnd() throws Exception {
        ServerHarness server = arena("[GreenAndRedLight, TheMidnightFight, SquidGame]");
        server.join("Steve", "Alex", "Bob");
        server.run("wait 30");
        World world = Bukkit.getWorld("world");
        assertEquals(Material.BARRIER, world.getBlockAt(102, 64, -5).getType());
        assertEquals(Material.BARRIER, world.getBlockAt(102, 66, 5).getType());
        // The 31 further seconds open the barrier with the first green light. The gold block goes
        // one below 110 64 0, since Steve is saved by standing on it.
        List<String> open = server.run("wait 31", "setblock world 110 63 0 GOLD_BLOCK", "move Steve 110 64 0");
        assertEquals(Material.AIR, world.getBlockAt(102, 64, -5).getType());
        assertTrue(open.containsAll(List.of("[Steve] §aGreen light!", "[Steve] title: §aSaved | §7Wait for the others")), open.toString());
        server.waitFor("[Alex] §cRed light!");
        // Moving on red turns Alex into a flying, invisible spectator. He stays where he stood and
        // is hidden from Bob.
        assertTrue(server.run("move Alex 101 64 0", "look Alex").containsAll(List.of("[Alex] title: §cEliminated | §7You are now a spectator",
                "[Alex] look: world 101 64 0, ADVENTURE, health 20.0, flying true, inventory [], effects [INVISIBILITY], hidden from [Bob]")));
        assertTrue(server.waitFor("[Steve] §aGreen light!").contains("[Steve] §aGreen light!"));
        // Bob never reaches the gold line, so the round's end eliminates him, and Steve, the only
        // one saved, wins.
        List<String> end = server.waitFor("[Steve] §6Steve won the game!");
        assertTrue(end.containsAll(List.of("[Bob] title: §cEliminated | §7You are now a spectator", "[Steve] §6Steve won the game!")), end.toString());
    }

    @Test
    void greenAndRedLightEndsOnceEveryAlivePlayerIsSaved() throws Exception {
        ServerHarness server = arena("[GreenAndRedLight, TheMidnightFight, SquidGame]");
        server.join("Steve", "Alex");
        // The 61 seconds are the 30-second countdown plus the 31 until green. With both players
        // saved, the round ends within the next second and the second round starts.
        server.run("wait 61", "setblock world 110 63 0 GOLD_BLOCK", "move Steve 110 64 0", "move Alex 110 64 0");
        assertTrue(server.run("wait 1").contains("[Alex] §5The Midnight Fight: the lights go out soon. Survive."));
    }

    @Test
    void theMidnightFightBlindsAndTheLastOneAliveWins() throws Exception {
        ServerHarness server = arena("[TheMidnightFight]");
        server.join("Steve", "Alex");
        server.run("wait 30");
        // Sixteen seconds into the round the lights go out, which gives Steve blindness.
        List<String> fight = server.run("wait 16", "look Steve");
        assertTrue(fight.get(fight.size() - 1).endsWith("effects [BLINDNESS], hidden from []"), fight.toString());
        // The server's death line must not appear. Alex also stays at 200 64 0 with full health
        // instead of respawning at 0 64 0, so the plug-in handles this death itself.
        List<String> death = server.run("damage Alex 20 Steve", "look Alex");
        assertTrue(death.contains("[Alex] title: §cEliminated | §7You are now a spectator"), death.toString());
        assertFalse(death.contains("[Steve] Alex was slain by Steve"), death.toString());
        assertTrue(death.get(death.size() - 1).startsWith("[Alex] look: world 200 64 0, ADVENTURE, health 20.0, flying true, inventory [], effects [INVISIBILITY]"));
        // One second later only Steve is alive, so winner and loser go to their end spawns, 10 64
        // 20 and -10 64 20.
        List<String> end = server.run("wait 1");
        assertTrue(end.containsAll(List.of("[Steve] §6Steve won the game!", "[Steve] teleport: world 10 64 20", "[Steve] title: §6Winner | §eYou are the last one standing",
                "[Alex] teleport: world -10 64 20", "[Alex] title: §cGame over | §7Steve won")), end.toString());
        server.waitFor("[Steve] teleport: world 0 64 0");
        assertTrue(server.run("look Steve").get(0).contains("effects [], hidden from []"));
    }

    @Test
    void squidGameGivesTheStickAndItsKillBlockEliminatesOnceStarted() throws Exception {
        ServerHarness server = arena("[SquidGame]");
        server.join("Steve", "Alex", "Bob");
        // Standing on the kill block right after the countdown eliminates no one, because the
        // round has not started yet.
        List<String> early = server.run("wait 30", "setblock world 301 63 0 REDSTONE_BLOCK", "move Alex 301 64 0");
        assertFalse(early.contains("[Alex] title: §cEliminated | §7You are now a spectator"));
        // Thirty-one seconds later the same move eliminates Alex, and Steve holds the round's
        // stick with knockback 2.
        List<String> started = server.run("wait 31", "look Steve", "move Alex 301 64 0");
        assertTrue(started.contains("[Alex] title: §cEliminated | §7You are now a spectator"), started.toString());
        assertTrue(started.stream().anyMatch(line -> line.startsWith("[Steve] look: ") && line.contains("inventory [STICK x1 {KNOCKBACK=2}]")), started.toString());
    }

    @Test
    void theLastEliminationInTheRoundsLastSecondEndsTheMatchOnce() throws Exception {
        // The replacement includes the following KillBlock key, with its newline and indent. So
        // only the Time line directly above a KillBlock line drops from 60 to 3 seconds.
        ServerHarness server = arena("[SquidGame]", "Time: 60\n        KillBlock", "Time: 3\n        KillBlock");
        server.join("Steve", "Alex");
        server.run("setblock world 301 63 0 REDSTONE_BLOCK");
        // An action bar of 1 marks the round's last second.
        server.waitFor("[Alex] action bar: §6§l1");
        List<String> end = server.run("move Alex 301 64 0", "wait 1");
        // The last elimination and the round running out fall in the same second, yet the winner
        // line must appear only once.
        assertEquals(1, end.stream().filter("[Steve] §6Steve won the game!"::equals).count(), end.toString());
    }

    @Test
    void aMatchThatRunsOutOfRoundsEndsWithoutAWinnerAndTheArenaWaitsAgain() throws Exception {
        ServerHarness server = arena("[SquidGame]", "Time: 60\n        KillBlock", "Time: 3\n        KillBlock");
        server.run("connect Steve");
        Bukkit.getServer().getPlayer("Steve").getInventory().addItem(new ItemStack(Material.STICK));
        server.run("Steve /sg join arena1");
        server.join("Alex");
        // A three-second round in which no one dies ends the match without a winner. Waiting for
        // Alex's return to the lobby covers the 10-second post-game countdown.
        List<String> end = server.waitFor("[Alex] teleport: world 0 64 0");
        assertTrue(end.containsAll(List.of("[Steve] §eThe game ended without a winner.", "[Steve] §eBack to the lobby in 10 s.",
                "[Alex] teleport: world -10 64 20", "[Alex] action bar: §6§l10", "[Alex] action bar: §6§l1", "[Steve] teleport: world 0 64 0")), end.toString());
        // Four more seconds let the arena reset: it is listed as waiting again, Steve has his
        // stick back, and he rejoins as 1/8.
        List<String> after = server.run("wait 4", "/sg list", "look Steve", "Steve /sg join arena1");
        assertEquals(List.of("[console] §aarena1 ",
                "[Steve] look: world 0 64 0, ADVENTURE, health 20.0, flying false, inventory [STICK x1], effects [], hidden from []",
                "[Steve] teleport: world 0 64 20", "[Steve] §aSteve joined (1/8)."), after);
    }

    @Test
    void inAMatchFoodAndDropsAreKeptRegenerationIsCutAndDamageFollowsTheRound() throws Exception {
        ServerHarness server = arena("[TheMidnightFight]");
        server.join("Steve", "Alex", "Bob");
        assertEquals(List.of("[Steve] healed 5.0, health 20.0"), server.run("regain Steve 5"));
        server.run("wait 30");
        // Once the round has begun, damage, hunger and drops are cancelled, and regaining 5 is cut
        // to 1.
        assertEquals(List.of("[Steve] damage cancelled", "[Steve] food level change cancelled", "[Steve] drop cancelled", "[Steve] healed 1.0, health 20.0"),
                server.run("damage Steve 5", "hunger Steve", "drop Steve", "regain Steve 5"));
        // Sixteen seconds in, the fight allows damage, and Steve kills Bob.
        server.run("wait 16", "damage Bob 20 Steve");
        // The eliminated Bob can neither take nor deal damage, while Alex's hit on Steve goes
        // through.
        assertEquals(List.of("[Bob] damage cancelled", "[Steve] damage cancelled", "[Steve] damage 5.0, health 15.0"),
                server.run("damage Bob 5", "damage Steve 5 Bob", "damage Steve 5 Alex"));
        // Disconnecting mid-match counts as an elimination and leaves only Steve.
        assertTrue(server.run("disconnect Alex").contains("[Steve] §cAlex was eliminated. §e1 players left."));
    }
}
