// Stand-in for the utility library's console printer: it prints at every level.
package org.torvitro.nukeutils;

public class VerboseConsole {
    public static void println(String text, int level) {
        System.out.println(text);
    }

    public static String RED_TEXT() {
        return "\u001b[31m";
    }

    public static String GRAY_TEXT() {
        return "\u001b[37m";
    }
}
