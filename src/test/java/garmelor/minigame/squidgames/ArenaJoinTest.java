/*
 * Drives the plug-in through a ServerHarness, one fresh server per test over its own temporary
 * folder, and compares the exact "[who] text" lines that connecting, joining, leaving and
 * disconnecting print, in order. Some tests first change the shipped config.yml or arenas.yml by
 * text replacement, so the same plug-in runs in full, closed or single-arena setups.
 */
package garmelor.minigame.squidgames;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Connecting, joining and leaving arenas. */
class ArenaJoinTest {
    @TempDir
    Path folder;

    @Test
    void joiningSavesAndClearsTheInventoryAndGreetsEveryoneInTheArena() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        server.run("connect Steve", "connect Alex");
        // The stick goes in after connect but before the join, so the empty inventory in the last
        // expected line shows that the join cleared it.
        Bukkit.getServer().getPlayer("Steve").getInventory().addItem(new ItemStack(Material.STICK));
        // Both players land on the waiting spot at 0 64 20. Each join message goes to everyone
        // already in the arena, counted against the shipped MaxPlayers of 8, so Steve sees 1/8 and
        // 2/8 but Alex sees only 2/8.
        assertEquals(List.of("[Steve] teleport: world 0 64 20", "[Steve] §aSteve joined (1/8).",
                "[Alex] teleport: world 0 64 20", "[Steve] §aAlex joined (2/8).", "[Alex] §aAlex joined (2/8).",
                "[Steve] look: world 0 64 20, ADVENTURE, health 20.0, flying false, inventory [], effects [], hidden from []"),
                server.run("Steve /sg join arena1", "Alex /sg join arena1", "look Steve"));
    }

    @Test
    void joinRefusesAFullArenaAnUnknownOneAndAPlayerAlreadyInOne() throws Exception {
        // The replacement lowers MaxPlayers to 1 wherever the shipped arenas.yml says 8, so Steve
        // alone fills arena1.
        ServerHarness server = new ServerHarness(folder).with("arenas.yml", "MaxPlayers: 8", "MaxPlayers: 1");
        server.start();
        server.join("Steve");
        server.run("connect Alex");
        assertEquals(List.of("[Alex] §cThis arena is full."), server.run("Alex /sg join arena1"));
        assertEquals(List.of("[Alex] §cUnknown arena: nowhere"), server.run("Alex /sg join nowhere"));
        // Steve is refused for already being in an arena, even though he names no arena.
        assertEquals(List.of("[Steve] §cYou are already in an arena."), server.run("Steve /sg join"));
        assertEquals(List.of("[console] §cOnly players can use this command."), server.run("/sg join arena1"));
    }

    @Test
    void joinWithoutANameJoinsAWaitingArenaAndSaysSoWhenNoneIsWaiting() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        server.run("connect Steve", "connect Alex", "op Steve");
        assertEquals(List.of("[Steve] teleport: world 0 64 20", "[Steve] §aSteve joined (1/8)."), server.run("Steve /sg join"));
        // The forcestart begins the countdown, and 30 seconds of ticks run it out, so the only
        // arena is in a match and no longer waiting.
        server.run("Steve /sg forcestart", "wait 30");
        assertEquals(List.of("[Alex] §cThis arena cannot be joined now."), server.run("Alex /sg join"));
    }

    @Test
    void leaveGivesTheInventoryBackAndTheArenaCanBeJoinedAgain() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        server.run("connect Steve");
        Bukkit.getServer().getPlayer("Steve").getInventory().addItem(new ItemStack(Material.STICK));
        server.run("Steve /sg join arena1");
        server.join("Alex");
        // Leave sends Steve back to the lobby spot at 0 64 0 with his stick. Rejoining counts him
        // again, as 2/8.
        assertEquals(List.of("[Steve] teleport: world 0 64 0", "[Alex] §cSteve left (1/8).",
                "[Steve] look: world 0 64 0, ADVENTURE, health 20.0, flying false, inventory [STICK x1], effects [], hidden from []",
                "[Steve] teleport: world 0 64 20", "[Alex] §aSteve joined (2/8).", "[Steve] §aSteve joined (2/8)."),
                server.run("Steve /leave", "look Steve", "Steve /sg join arena1"));
        server.run("connect Bob");
        // Bob connected but never joined, so leave has nothing to undo.
        assertEquals(List.of("[Bob] §cYou are not in an arena."), server.run("Bob /leave"));
    }

    @Test
    void connectRunsTheJoinActionsAndIsRefusedWithNoArenaWaiting() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        // With several arenas, connecting only teleports to the lobby spot and joins no arena.
        assertEquals(List.of("[Steve] teleport: world 0 64 0"), server.run("connect Steve"));
        // This second server runs over its own subfolder with every enabled arena turned off.
        // Connecting finds no arena to join, so the login is refused with a kick.
        ServerHarness closed = new ServerHarness(folder.resolve("closed")).with("arenas.yml", "enabled: true", "enabled: false");
        closed.start();
        assertEquals(List.of("[Steve] kicked: §cNo arenas available."), closed.run("connect Steve"));
    }

    @Test
    void disconnectingLeavesTheWaitingArenaAndAReconnectStartsClean() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        server.join("Steve", "Alex");
        // Steve gets no default quit line, so the plug-in must clear that message.
        assertEquals(List.of("[Alex] teleport: world 0 64 0", "[Steve] §cAlex left (1/8)."), server.run("disconnect Alex"));
        server.run("Steve /leave");
        // Steve has already left and no one else is online, so his disconnect prints nothing.
        assertEquals(List.of(), server.run("disconnect Steve"));
        // The returning Alex starts at the lobby spot and joins as 1/8, so nothing of the earlier
        // session is kept.
        assertEquals(List.of("[Alex] teleport: world 0 64 0", "[Alex] teleport: world 0 64 20", "[Alex] §aAlex joined (1/8)."),
                server.join("Alex"));
    }

    @Test
    void singleArenaModeJoinsOnConnectAndSendsToTheLobbyServerOnLeave() throws Exception {
        ServerHarness server = new ServerHarness(folder).with("config.yml", "MultiArena: true", "MultiArena: false");
        server.start();
        assertEquals(List.of("[Steve] teleport: world 0 64 0", "[Steve] teleport: world 0 64 20", "[Steve] §aSteve joined (1/8)."),
                server.run("connect Steve"));
        // With MultiArena false, leave teleports to the lobby spot and then sends the player to
        // the server named lobby.
        assertEquals(List.of("[Steve] teleport: world 0 64 0", "[Steve] sent to server lobby"), server.run("Steve /leave"));
    }
}
