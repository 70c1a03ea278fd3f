// Stand-in for the bot framework's instant message: who it is from or to, and its text.
package org.torvitro.bot2.core;

public class IM {
    public String screenName;
    public String message;

    public IM(String screenName, String message) {
        this.screenName = screenName;
        this.message = message;
    }
}
