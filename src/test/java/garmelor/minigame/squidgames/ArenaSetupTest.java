/*
 * Builds a second arena, a2, entirely through /sg setarena, then restarts the server over the same
 * folder and checks that a2 loads, is listed and can be joined. A second test checks that each
 * malformed form answers with the list of forms and leaves arenas.yml unchanged.
 */
package garmelor.minigame.squidgames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /sg setarena writes arenas.yml for the next start. */
class ArenaSetupTest {
    @TempDir
    Path folder;

    @Test
    void anArenaBuiltWithSetarenaIsLoadedWaitingAndJoinableAfterARestart() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        // Position forms read where Steve stands, so each move sets the spot for the forms after
        // it. At 50 70 50 he sets the lobby and end spawns, at 60 70 50 the round spawns and
        // barrier corner A, and at 62 72 52 corner B. Value forms need no position and run from
        // the console.
        server.run("connect Steve", "op Steve", "move Steve 50 70 50", "Steve /sg setarena WaitingLobby a2",
                "Steve /sg setarena WinnerSpawn a2", "Steve /sg setarena LosersSpawn a2", "move Steve 60 70 50",
                "Steve /sg setarena Spawn a2 GreenAndRedLight", "Steve /sg setarena Spawn a2 TheMidnightFight",
                "Steve /sg setarena Spawn a2 SquidGame", "Steve /sg setarena Barrier a2 A", "move Steve 62 72 52",
                "Steve /sg setarena Barrier a2 B", "/sg setarena MaxPlayers a2 4", "/sg setarena MinPlayers a2 2",
                "/sg setarena StartTime a2 10", "/sg setarena PostGameTime a2 5", "/sg setarena Time a2 SquidGame 30",
                "/sg setarena KillBlock a2 REDSTONE_BLOCK", "/sg setarena WinBlock a2 GOLD_BLOCK");
        // The reply says arenas are read only at start, which is why the test stops and then
        // starts the server again.
        assertEquals(List.of("[console] §aenabled saved for a2. Arenas are read at the next start."),
                server.run("/sg setarena enabled a2 true"));
        server.stop();
        List<String> start = server.start();
        assertTrue(start.contains("[server] §aArena load and enabled: a2"), start.toString());
        assertEquals(List.of("[console] §aarena1 §aa2 "), server.run("/sg list"));
        // Alex lands on the WaitingLobby set at 50 70 50, and the count is against the MaxPlayers
        // of 4 saved above.
        assertEquals(List.of("[Alex] teleport: world 0 64 0", "[Alex] teleport: world 50 70 50", "[Alex] §aAlex joined (1/4)."),
                server.run("connect Alex", "Alex /sg join a2"));
    }

    @Test
    void aWrongFormAnswersWithTheFormsAndSavesNothing() throws Exception {
        ServerHarness server = new ServerHarness(folder);
        server.start();
        Path arenas = folder.resolve("plugins/SquidGames/arenas.yml");
        String before = Files.readString(arenas);
        // "many" is not a number, so the reply is the eight-line list of forms and nothing is
        // saved.
        List<String> forms = server.run("/sg setarena MaxPlayers arena1 many");
        assertEquals(8, forms.size());
        assertEquals("[console] §eArenaSetup Commands:", forms.get(0));
        assertEquals(forms, server.run("/sg setarena Time arena1 Tag 30"));
        assertEquals(forms, server.run("/sg setarena Colour arena1 red"));
        assertEquals(forms, server.run("/sg setarena KillBlock arena1 CHEESE"));
        assertEquals(forms, server.run("/sg setarena"));
        // WaitingLobby needs a position, so the console is refused.
        assertEquals(List.of("[console] §cOnly players can use this command."), server.run("/sg setarena WaitingLobby arena1"));
        assertEquals(before, Files.readString(arenas));
    }
}
