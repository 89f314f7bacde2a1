/*
 * Runs the EasyPing plug-in end to end inside the Server class, feeding it console lines and
 * comparing what is printed to standard output. Each test starts in a fresh temporary folder,
 * where the server loads and enables the plug-in. Bob (ping 42, all three permissions) and Ann
 * (ping 7, none) then join. Player messages carry the player's bracketed name and console messages
 * do not.
 */
package net.brivenex.SimplePing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in, as the stand-in server loads it from plugin.yml, through console lines. */
public class SimplePingTest {

    private static final String NO_PERMISSION = "[EasyPing]You do not have permission to preform this command!\n";
    private static final String NO_RECORD = "[EasyPing]There is no record of that player been on the server.\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream original = System.out;
    private Server server;
    private String enabled;
    private Path config;

    @Before
    public void start() throws Exception {
        // This must happen before the server is built, because onEnable prints its banner during
        // construction.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder.getRoot());
        // CraftPlayer matches permission names case-insensitively, so the mixed case here still
        // grants them. Joins print nothing, so this holds only the enable banner.
        enabled = run("join Bob 42 easyPing.ping easyPing.ping.others easyping.reload", "join Ann 7");
        config = folder.getRoot().toPath().resolve("plugins/EasyPing/config.yml");
    }

    @After
    public void restore() {
        System.setOut(original);
    }

    /** Runs the lines; returns what was printed since the last run, without colour codes. */
    private String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        // Removes each section sign and the character after it, so ChatColor codes vanish; for
        // example "§aDone!" becomes "Done!".
        String printed = new String(out.toByteArray(), UTF_8).replaceAll("\u00A7.", "");
        // Clears the buffer so the next run() returns only its own output.
        out.reset();
        return printed;
    }

    @Test
    public void enablesWithDefaultConfigAndDisables() throws Exception {
        assertEquals("EasyPing Enabled\n", enabled);
        assertEquals("message: ' Your ping is: '\nmessageother: '''s ping is: '\n",
                new String(Files.readAllBytes(config), UTF_8));
        // stop() calls onDisable, and run() with no lines then collects its message.
        server.stop();
        assertEquals("EasyPing Disabled\n", run());
    }

    @Test
    public void playerPingsHimself() {
        assertEquals("[Bob] [EasyPing] Your ping is: 42\n", run("chat Bob /ping"));
        assertEquals("[Ann] " + NO_PERMISSION, run("chat Ann /PING"));
        assertEquals("[Bob] /ping [player]\n", run("chat Bob /eping"));
    }

    @Test
    public void playerPingsAnother() {
        assertEquals("[Bob] [EasyPing]Ann's ping is: 7\n", run("chat Bob /ping ann"));
        assertEquals("[Ann] " + NO_PERMISSION, run("chat Ann /ping Bob"));
        // While Ann is still online, hiding her from Bob gives a different message from the one
        // after she quits.
        assertEquals("[Bob] [EasyPing]Ann Is Offline!\n", run("hide Bob Ann", "chat Bob /ping Ann"));
        assertEquals("[Bob] [EasyPing]Ann is Offline.\n", run("quit Ann", "chat Bob /ping Ann"));
        // Cid never joined, so getOfflinePlayer gives a player with no record.
        assertEquals("[Bob] " + NO_RECORD, run("chat Bob /ping Cid"));
    }

    @Test
    public void reloadUsesTheEditedConfig() throws Exception {
        // Changes only the file on disk; the plug-in sees the change only after a reload command.
        Files.write(config, "message: ' Now: '\n".getBytes(UTF_8));
        assertEquals("[Ann] " + NO_PERMISSION, run("chat Ann /epreload"));
        assertEquals("[Bob] [EasyPing] Reloading Config...\n[Bob] [EasyPing] Done!\n", run("chat Bob /epreload"));
        assertEquals("[Bob] [EasyPing] Now: 42\n", run("chat Bob /ping"));
        Files.write(config, "message: ' Then: '\n".getBytes(UTF_8));
        // Reloading from the console gives the same text, but with no player prefix and no space
        // after the tag.
        assertEquals("[EasyPing]Reloading Config...\n[EasyPing]Done!\n", run("epReload"));
        assertEquals("[Bob] [EasyPing] Then: 42\n", run("chat Bob /ping"));
        assertEquals("[EasyPing]Reloading Config...\n[EasyPing]Done!\n", run("pingreload"));
        assertEquals("[Bob] [EasyPing] Reloading Config...\n[Bob] [EasyPing] Done!\n", run("chat Bob /sp reload"));
    }

    @Test
    public void consolePingsAPlayer() {
        // From the console, the word after eping is ignored here and the name is taken from the
        // next word.
        assertEquals("[EasyPing]Bob's ping is: 42\n", run("eping x Bob"));
        assertEquals("[EasyPing]Bob's ping is: 42\n", run("ping Bob"));
        assertEquals("[EasyPing]Bob is Offline.\n", run("quit Bob", "eping x Bob"));
        assertEquals(NO_RECORD, run("eping x Cid"));
        assertEquals("[EasyPing]You cannot ping the console\n", run("eping"));
        assertEquals("[EasyPing]You cannot ping the console\n", run("ping"));
    }
}
