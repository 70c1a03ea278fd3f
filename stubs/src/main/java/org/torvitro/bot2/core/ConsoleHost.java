// Stand-in for the bot framework's host, on the console. It loads a line processor by class name
// and hands it each typed line as an IM from one screen name; "/warn" is a warning from that name.
// What the bot sends is printed. Arguments: [screenName [lineProcClass]].
package org.torvitro.bot2.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.torvitro.bot2.lineproc.GenericLineProc;
import org.torvitro.bot2.lineproc.LineProcContext;

public class ConsoleHost implements LineProcContext {
    public void sendIM(IM message) {
        System.out.println("IM to " + message.screenName + ": " + message.message);
    }

    public void sendWarning(String screenName, boolean flag) {
        System.out.println("Warning to " + screenName + " (" + flag + ")");
    }

    public static void main(String[] args) throws Exception {
        String screenName = args.length > 0 ? args[0] : "console";
        String className = args.length > 1 ? args[1] : "org.torvitro.bot2.commlib.eliza.ElizaLineProc";
        GenericLineProc proc = (GenericLineProc) Class.forName(className).getDeclaredConstructor().newInstance();
        proc.context = new ConsoleHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ( (line = in.readLine()) != null ) {
            if ( line.equals("/warn") )
                proc.handleWarn(screenName);
            else
                proc.handleIM(new IM(screenName, line));
        }
    }
}
