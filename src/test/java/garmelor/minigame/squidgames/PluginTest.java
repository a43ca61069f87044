/*
 * Starts a fresh server before each test and checks what enabling prints and writes. It also
 * checks how the /sg commands answer outside a match: help, list, arena info, the world manager
 * and the checks on forcestart.
 */
package garmelor.minigame.squidgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enabling and the /sg commands outside a match. */
class PluginTest {
    @TempDir
    Path folder;
    ServerHarness server;
    List<String> enabling;

    @BeforeEach
    void start() throws Exception {
        server = new ServerHarness(folder);
        // The lines printed while enabling are kept for the test that inspects them.
        enabling = server.start();
    }

    @Test
    void enablingWritesTheConfigLoadsTheArenasAndRegistersTheCommands() {
        assertTrue(enabling.contains("[server] §aArena load and enabled: arena1"), enabling.toString());
        assertTrue(enabling.contains("[server] §a1 arenas loaded."), enabling.toString());
        // Enabling writes the language file into the plug-in's data folder.
        assertTrue(Files.exists(folder.resolve("plugins/SquidGames/en.yml")));
        // This reply shows /leave is registered to the plug-in, since an unknown command would get
        // the server's own message instead.
        assertEquals(List.of("[console] §cOnly players can use this command."), server.run("/leave"));
    }

    @Test
    void sgWithNoOrAnUnknownSubCommandSendsTheHelp() {
        List<String> help = server.run("/sg");
        assertEquals(1, help.size());
        assertTrue(help.get(0).startsWith("[console] §eSquidGames: §f/sg join [arena]"), help.toString());
        // squidgames is an alias of sg, and an unknown sub-command gets the same one-line help.
        assertEquals(help, server.run("/squidgames dance"));
    }

    @Test
    void listShowsTheWaitingArenaInGreen() {
        assertEquals(List.of("[console] §aarena1 "), server.run("/sg list"));
    }

    @Test
    void arenaInfoTellsTheStatePlayersAndGamesOfALoadedArena() {
        server.join("Steve");
        // The answer goes to the asking player and gives the state, the count against 8 and the
        // enabled rounds.
        assertEquals(List.of("[Steve] §earena1: §awaiting§e, players §f1/8§e, games §fGreenAndRedLight, TheMidnightFight, SquidGame"),
                server.run("Steve /sg arena info arena1"));
    }

    @Test
    void arenaInfoOnAnUnknownArenaOrWithoutASubCommandSaysSo() {
        assertEquals(List.of("[console] §cUnknown arena: nowhere"), server.run("/sg arena info nowhere"));
        assertEquals(List.of("[console] §cUsage: /sg arena info <arena>"), server.run("/sg arena"));
    }

    @Test
    void worldManagerLoadsListsAndTeleportsForOperatorsOnly() {
        server.run("connect Steve");
        // Steve is not an operator yet, and this permission is not granted to everyone by default.
        assertEquals(List.of("[Steve] §cYou need the permission squidgames.admin.worldmanager."), server.run("Steve /sg wm list"));
        server.run("op Steve");
        // Loading w2 adds it to the list after world, and tp puts Steve at 0 100 0 in it.
        assertEquals(List.of("[Steve] §eLoading world w2...", "[Steve] §aWorld w2 loaded.", "[Steve] §eworld §ew2 ",
                "[Steve] teleport: w2 0 100 0", "[Steve] §cUnknown world: nowhere"),
                server.run("Steve /sg wm load w2", "Steve /sg wm list", "Steve /sg wm tp w2", "Steve /sg wm tp nowhere"));
    }

    @Test
    void forcestartNeedsThePermissionAndAnArena() {
        server.run("connect Steve");
        assertEquals(List.of("[Steve] §cYou need the permission squidgames.admin.forcestart."), server.run("Steve /sg forcestart"));
        server.run("op Steve");
        // Even with the permission, forcestart needs the sender to be in an arena.
        assertEquals(List.of("[Steve] §cYou are not in an arena."), server.run("Steve /sg forcestart"));
    }
}
