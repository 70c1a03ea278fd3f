// Stand-in for the bot framework's base line processor. The host sets the context and calls the
// two handlers.
package org.torvitro.bot2.lineproc;

import java.util.Random;

import org.torvitro.bot2.core.IM;

public abstract class GenericLineProc {
    private static final Random random = new Random();

    public LineProcContext context;

    public abstract void handleIM(IM message);

    public abstract void handleWarn(String screenName);

    // Sleeps a random whole number of seconds from minSecs to maxSecs, both included.
    protected void delay(int minSecs, int maxSecs) {
        try {
            Thread.sleep(1000L * (minSecs + random.nextInt(maxSecs - minSecs + 1)));
        }
        catch ( InterruptedException e ) {
            throw new RuntimeException(e);
        }
    }
}
