// Stand-in for what the bot framework's host offers a line processor: sending IMs and warnings.
package org.torvitro.bot2.lineproc;

import org.torvitro.bot2.core.IM;

public interface LineProcContext {
    void sendIM(IM message);

    void sendWarning(String screenName, boolean flag);
}
