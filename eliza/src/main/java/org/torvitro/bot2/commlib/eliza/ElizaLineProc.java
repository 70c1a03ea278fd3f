/*
 * Answers each incoming instant message with a reply that an ElizaProc builds from a script file,
 * sent after a pause between the minimum and maximum delay. Settings come from conf/ElizaConf.xml
 * when it can be read, and the field defaults otherwise. Warnings received get escalating replies,
 * and from the second one on the sender is warned back.
 */
package org.torvitro.bot2.commlib.eliza;

import java.io.File;
import java.io.IOException;

import net.peldenex.eliza.ElizaProc;

import org.torvitro.bot2.core.IM;
import org.torvitro.bot2.lineproc.GenericLineProc;
import org.torvitro.nukeutils.VerboseConsole;
import org.torvitro.nukeutils.XmlConfManager;
import org.renrinix.XMLSyntaxError;

public class ElizaLineProc extends GenericLineProc {
    private ElizaProc eliza;
    private String scriptPath = "conf/ElizaScript";
    private String admin = "";
    private String escape = "#!";
    private int minDelay = 5;
    private int maxDelay = 10;
    /**
     * Counts warnings from all senders together and is never reset, so the escalation is shared
     * across screen names.
     */
    private int warnCount = 0;

    public ElizaLineProc() {
        File conf = new File("conf/ElizaConf.xml");
        if ( conf.exists() ) {
            // Values are assigned one at a time, so a failure partway through keeps the ones
            // already read, and the rest stay at their defaults.
            try {
              XmlConfManager root = new XmlConfManager(conf);
              this.scriptPath = root.getOneConfString("/Eliza/ScriptPath");
              this.admin = root.getOneConfString("/Eliza/AdminLineProcBindName");
              this.escape = root.getOneConfString("/Eliza/AdminEscapeSequence");
              this.minDelay = Integer.parseInt(root.getOneConfString("/Eliza/MinResponseDelaySecs"));
              this.maxDelay = Integer.parseInt(root.getOneConfString("/Eliza/MaxResponseDelaySecs"));
            }
            catch ( IOException e ) {
                VerboseConsole.println(VerboseConsole.RED_TEXT()+"ElizaLineProc"+VerboseConsole.GRAY_TEXT()+": Error loading ElizaConf.xml! Using default configuration.",4);
            }
            catch ( XMLSyntaxError e ) {
                VerboseConsole.println(VerboseConsole.RED_TEXT()+"ElizaLineProc"+VerboseConsole.GRAY_TEXT()+": Error parsing ElizaConf.xml! Using default configuration.",4);
            }
            catch ( NumberFormatException e ) {
                VerboseConsole.println(VerboseConsole.RED_TEXT()+"ElizaLineProc"+VerboseConsole.GRAY_TEXT()+": Error parsing ElizaConf.xml! Using default configuration.",4);
            }
        }
        else {
            VerboseConsole.println(VerboseConsole.RED_TEXT()+"ElizaLineProc"+VerboseConsole.GRAY_TEXT()+": ElizaConf.xml does not exist! Using default configuration.",4);
        }

        // Built last so that a script path read from the file is used.
        this.eliza = new ElizaProc(this.scriptPath);
    }

    public void handleIM(IM message) {
        // Starts empty so that the finally block still has something to send if the retry below
        // also throws.
        String m = "";
        try {
            this.delay(this.minDelay,this.maxDelay);
            m = this.eliza.mutate(message.message);
        }
        catch ( Exception e ) {
            // Any failure in the delay or the reply rebuilds the processor from the same script
            // and tries once more, without a delay.
            this.eliza = new ElizaProc(this.scriptPath);
            m = this.eliza.mutate(message.message);
        }
        finally {
            this.context.sendIM(new IM(message.screenName,m));
        }
    }

    public void handleWarn(String screenName) {
        this.warnCount++;
        this.delay(this.minDelay,this.maxDelay);
        // The first warning gets only a reply. The second also warns back with true, and every
        // later one warns back with false.
        if ( this.warnCount == 1 )
            this.context.sendIM(new IM(screenName,"Now that wasn't very nice. :("));
        else if ( this.warnCount == 2 ) {
            this.context.sendIM(new IM(screenName,"Cut that out!"));
            this.context.sendWarning(screenName,true);
        }
        else {
            this.context.sendIM(new IM(screenName,"HEY!"));
            this.context.sendWarning(screenName,false);
        }
    }
}
