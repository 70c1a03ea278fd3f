/*
 * Tests the bot's line processor through a context that records what it sends. Replies must come
 * after a pause, and a missing or bad conf/ElizaConf.xml must lead to defaults that still answer.
 * Repeated warnings must escalate. Expected replies come from a fresh ElizaProc on
 * conf/ElizaScript, which matches only while the bot's own engine has had no earlier input.
 */
package org.torvitro.bot2.commlib.eliza;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.peldenex.eliza.ElizaProc;

import org.junit.Test;
import org.torvitro.bot2.core.IM;
import org.torvitro.bot2.lineproc.LineProcContext;

public class ElizaLineProcTest {
    /**
     * Everything the bot sends, in order: IMs as "name: text" and warnings as "warn name flag".
     */
    private final List<String> sent = new ArrayList<String>();

    private ElizaLineProc start() {
        ElizaLineProc bot = new ElizaLineProc();
        bot.context = new LineProcContext() {
            public void sendIM(IM message) {
                sent.add(message.screenName + ": " + message.message);
            }

            public void sendWarning(String screenName, boolean flag) {
                sent.add("warn " + screenName + " " + flag);
            }
        };
        return bot;
    }

    private String printed;

    // Starts the bot with conf/ElizaConf.xml replaced by conf, or missing when conf is null, and
    // keeps what it printed. The shipped file is put back.
    private ElizaLineProc startWith(String conf) throws Exception {
        Path path = Paths.get("conf/ElizaConf.xml");
        byte[] shipped = Files.readAllBytes(path);
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped only around construction; finally restores it and the shipped file
        // even if start throws, so later tests see the real configuration.
        try {
            if ( conf == null )
                Files.delete(path);
            else
                Files.writeString(path, conf);
            System.setOut(new PrintStream(out, true));
            return start();
        }
        finally {
            System.setOut(console);
            Files.write(path, shipped);
            this.printed = out.toString();
        }
    }

    @Test
    public void imIsAnsweredAfterConfiguredDelay() {
        ElizaLineProc bot = start();
        long begun = System.currentTimeMillis();
        bot.handleIM(new IM("alice", "I am sad about my job"));
        long took = System.currentTimeMillis() - begun;
        // handleIM must block at least 1 and under 3 seconds before its reply is sent.
        assertTrue("took " + took, took >= 1000 && took < 3000);
        String expected = new ElizaProc("conf/ElizaScript").mutate("I am sad about my job");
        assertEquals(Arrays.asList("alice: " + expected), sent);
    }

    @Test
    public void badConfigurationFallsBackToDefaults() throws Exception {
        String conf = Files.readString(Paths.get("conf/ElizaConf.xml"));
        startWith(conf);
        assertFalse(printed, printed.contains("default configuration"));
        // The unclosed ScriptPath makes the file malformed, so the bot must say it uses defaults.
        startWith("<Eliza><ScriptPath>x</Eliza>");
        assertTrue(printed, printed.contains("Using default configuration"));
        // Replacing an element's text 2 with non-numeric text keeps the XML well formed but the
        // value unusable.
        startWith(conf.replace(">2<", ">soon<"));
        assertTrue(printed, printed.contains("Using default configuration"));
        ElizaLineProc bot = startWith(null);
        assertTrue(printed, printed.contains("Using default configuration"));
        bot.handleIM(new IM("bob", "hello"));
        assertEquals(Arrays.asList("bob: " + new ElizaProc("conf/ElizaScript").mutate("hello")), sent);
    }

    @Test
    public void warningsEscalate() {
        ElizaLineProc bot = start();
        bot.handleWarn("carol");
        bot.handleWarn("carol");
        bot.handleWarn("carol");
        // First warning gets a reply only, the second a reply then a warning with true, the third
        // a reply then a warning with false.
        assertEquals(Arrays.asList("carol: Now that wasn't very nice. :(", "carol: Cut that out!", "warn carol true",
                                   "carol: HEY!", "warn carol false"), sent);
    }
}
