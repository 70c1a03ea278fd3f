/*
 * Tests the keyword engine against a small script in a temporary file, checking rank order, reply
 * rotation, swaps, remembered replies and the fallback. It also tests the shipped script in
 * conf/ElizaScript. Each test builds its own engine, so reply counters and remembered replies do
 * not carry over.
 */
package net.peldenex.eliza;

import static org.junit.Assert.*;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.Test;

public class ElizaProcTest {
    private static final String SCRIPT = String.join("\n",
        "swap: my your", "swap: am are",
        "key: i 3", "pattern: * i am *", "reply: Why are you (2)?", "reply: Since when (2)?",
        "key: my 2", "pattern: $ * my *", "reply: You spoke of your (2).", "pattern: * my *", "reply: Your (2)?",
        "key: mother 5", "pattern: *", "reply: Tell me of your family.",
        "key: -none- 0", "pattern: *", "reply: Go on.");

    /**
     * Writes SCRIPT to a temporary file, deleted when the JVM exits, and loads it; ElizaProc reads
     * the whole file in its constructor.
     */
    private ElizaProc tinyEliza() throws Exception {
        File script = File.createTempFile("eliza", ".txt");
        script.deleteOnExit();
        Files.writeString(script.toPath(), SCRIPT);
        return new ElizaProc(script.getPath());
    }

    @Test
    public void keywordsAreTriedByRankAndRepliesInTurn() throws Exception {
        ElizaProc eliza = tinyEliza();
        assertEquals("Why are you sad about your job?", eliza.mutate("I am sad about my job!"));
        // mother at rank 5 outranks i at 3, so the family reply wins and the i rule stays at its
        // second reply for the next line.
        assertEquals("Tell me of your family.", eliza.mutate("I am cross with my mother"));
        assertEquals("Since when sad about your job?", eliza.mutate("i am SAD about my job"));
        assertEquals("Why are you here?", eliza.mutate("I am here"));
    }

    @Test
    public void rememberedRepliesComeBackOldestFirst() throws Exception {
        ElizaProc eliza = tinyEliza();
        // The memory pattern matches first and saves "You spoke of your car broke.", then the
        // plain pattern answers; inputs with no keyword later get saved replies before -none-.
        assertEquals("Your car broke?", eliza.mutate("My car broke."));
        assertEquals("Your cat left?", eliza.mutate("my cat left"));
        assertEquals("You spoke of your car broke.", eliza.mutate("well"));
        assertEquals("You spoke of your cat left.", eliza.mutate("hmm"));
        assertEquals("Go on.", eliza.mutate("hmm"));
    }

    @Test
    public void emptyInputGetsFallback() throws Exception {
        // An empty string leaves no words, and the lone '*' of -none- matches the empty run.
        assertEquals("Go on.", tinyEliza().mutate(""));
    }

    @Test
    public void unreadableScriptNamesItsPath() {
        try {
            new ElizaProc("no/such/script");
            fail();
        }
        catch ( UncheckedIOException e ) {
            assertTrue(e.getMessage(), e.getMessage().contains("no/such/script"));
        }
    }

    @Test
    public void shippedScriptTurnsWordsRound() {
        ElizaProc eliza = new ElizaProc("conf/ElizaScript");
        String first = eliza.mutate("I am sad about my job");
        assertTrue(first, first.contains("you are sad about your job") || first.contains("been sad about your job"));
        assertNotEquals(first, eliza.mutate("I am sad about my job"));
        assertNotNull(eliza.mutate("the weather is grey"));
    }
}
