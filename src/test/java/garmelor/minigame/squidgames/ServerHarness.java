package garmelor.minigame.squidgames;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;

/** Runs the stand-in server in-process over a folder, with the plug-in as built in target/classes. */
class ServerHarness {
    final Path folder;
    private ByteArrayOutputStream printed;
    private Server server;

    ServerHarness(Path folder) { this.folder = folder; }

    /** Puts a shipped resource, with each "old", "new" pair replaced, into the data folder before start. */
    ServerHarness with(String file, String... replacements) throws Exception {
        String text = Files.readString(Path.of("src/main/resources", file));
        for (int i = 0; i < replacements.length; i += 2) {
            if (!text.contains(replacements[i])) throw new IllegalArgumentException(replacements[i]);
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Path target = folder.resolve("plugins/SquidGames/" + file);
        Files.createDirectories(target.getParent());
        Files.writeString(target, text);
        return this;
    }

    /** Starts the server and enables the plug-in; returns what that printed. */
    List<String> start() throws Exception {
        printed = new ByteArrayOutputStream();
        server = new Server(folder.toFile(), new PrintStream(printed, true, UTF_8));
        server.load(new File("target/classes"));
        return since(0);
    }

    void stop() { server.stop(); }

    /** Runs console lines; returns what they printed. */
    List<String> run(String... lines) {
        int from = printed.size();
        for (String line : lines) server.execute(line);
        return since(from);
    }

    /** Connects the players and has each join arena1. */
    List<String> join(String... names) {
        int from = printed.size();
        for (String name : names) run("connect " + name, name + " /sg join arena1");
        return since(from);
    }

    /** Waits a second at a time, at most two minutes, until the line is printed; returns all printed. */
    List<String> waitFor(String line) {
        int from = printed.size();
        for (int i = 0; i < 120 && !since(from).contains(line); i++) run("wait 1");
        return since(from);
    }

    private List<String> since(int from) {
        byte[] bytes = printed.toByteArray();
        String text = new String(bytes, from, bytes.length - from, UTF_8);
        return text.isEmpty() ? List.of() : Arrays.asList(text.split("\n"));
    }
}
