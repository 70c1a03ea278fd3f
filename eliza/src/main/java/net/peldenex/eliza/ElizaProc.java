package net.peldenex.eliza;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElizaProc {
    //-----------------------------------------------------------
    //KEYWORD ENGINE
    //the script is plain text, one rule a line; blank lines and
    //lines starting with '#' are skipped.
    //  key: WORD RANK      a keyword; higher ranks are tried first
    //  pattern: PATTERN    under a key: words and '*', where '*' matches any
    //                      run of words; a leading '$' makes it a memory rule,
    //                      whose reply is saved for later, not given
    //  reply: TEMPLATE     under a pattern, used in turn; (1), (2)... stand
    //                      for the words the first, second... '*' matched
    //  swap: FROM TO       a word swapped in the matched words
    //the key -none- holds the replies used when nothing else answers.
    //------------------------------------------------------------
    static final String NONE = "-none-";

    private final Map<String, Key> keys = new HashMap<String, Key>();
    private final Map<String, String> swaps = new HashMap<String, String>();
    private final Mem mem = new Mem();

    public ElizaProc(String scriptPath) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(scriptPath));
        }
        catch ( IOException e ) {
            throw new UncheckedIOException("Cannot read Eliza script " + scriptPath, e);
        }
        Key key = null;
        Rule rule = null;
        for ( String line : lines ) {
            int colon = line.indexOf(':');
            if ( colon < 0 || line.trim().startsWith("#") )
                continue;
            String tag = line.substring(0, colon).trim();
            String rest = line.substring(colon + 1).trim();
            String[] words = rest.split("\\s+");
            if ( tag.equals("key") ) {
                key = new Key(Integer.parseInt(words[1]));
                this.keys.put(words[0], key);
            }
            else if ( tag.equals("pattern") ) {
                rule = new Rule(rest);
                key.rules.add(rule);
            }
            else if ( tag.equals("reply") )
                rule.replies.add(rest);
            else if ( tag.equals("swap") )
                this.swaps.put(words[0], words[1]);
        }
    }

    public String mutate(String input) {
        List<String> words = new ArrayList<String>();
        for ( String w : input.toLowerCase().split("[^a-z0-9']+") )
            if ( !w.isEmpty() )
                words.add(w);
        List<Key> found = new ArrayList<Key>();
        for ( String w : words ) {
            Key k = this.keys.get(w);
            if ( k != null && !found.contains(k) )
                found.add(k);
        }
        // The sort is stable, so keywords of one rank are tried in the order they were typed.
        found.sort((a, b) -> b.rank - a.rank);
        for ( Key k : found ) {
            String reply = answer(k, words);
            if ( reply != null )
                return reply;
        }
        String remembered = this.mem.get();
        return remembered != null ? remembered : answer(this.keys.get(NONE), words);
    }

    private String answer(Key key, List<String> words) {
        for ( Rule rule : key.rules ) {
            List<List<String>> parts = new ArrayList<List<String>>();
            if ( !match(rule.pattern, 0, words, 0, parts) )
                continue;
            String reply = rule.nextReply();
            for ( int i = 0; i < parts.size(); i++ ) {
                List<String> run = new ArrayList<String>();
                for ( String word : parts.get(i) )
                    run.add(this.swaps.getOrDefault(word, word));
                reply = reply.replace("(" + (i + 1) + ")", String.join(" ", run));
            }
            if ( !rule.memory )
                return reply;
            this.mem.save(reply);
        }
        return null;
    }

    // Each '*' takes the shortest run of words that lets the rest of the pattern match.
    private boolean match(String[] pattern, int p, List<String> words, int w, List<List<String>> parts) {
        if ( p == pattern.length )
            return w == words.size();
        if ( !pattern[p].equals("*") )
            return w < words.size() && pattern[p].equals(words.get(w)) && match(pattern, p + 1, words, w + 1, parts);
        for ( int end = w; end <= words.size(); end++ ) {
            parts.add(words.subList(w, end));
            if ( match(pattern, p + 1, words, end, parts) )
                return true;
            parts.remove(parts.size() - 1);
        }
        return false;
    }

    private static class Key {
        final int rank;
        final List<Rule> rules = new ArrayList<Rule>();

        Key(int rank) {
            this.rank = rank;
        }
    }

    private static class Rule {
        final boolean memory;
        final String[] pattern;
        final List<String> replies = new ArrayList<String>();
        int next = 0;

        Rule(String text) {
            this.memory = text.startsWith("$");
            this.pattern = text.substring(this.memory ? 1 : 0).trim().split("\\s+");
        }

        String nextReply() {
            String reply = this.replies.get(this.next);
            this.next = (this.next + 1) % this.replies.size();
            return reply;
        }
    }
}
