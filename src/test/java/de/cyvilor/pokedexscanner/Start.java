/*
 * Starts an UpdateServer over the stubs/server folder, launches MainActivity through
 * AppTestSupport and prints each text it reports, screen first and then dialogs; nothing is
 * asserted.
 */
package de.cyvilor.pokedexscanner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpdateServer;

/** The start: the app on Robolectric against the stand-in server over stubs/server/; prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        new UpdateServer(new File("stubs/server"));
        MainActivity activity = AppTestSupport.start(true);
        System.out.println("== Screen, then any open dialog ==");
        for (String text : AppTestSupport.texts(activity)) {
            System.out.println(text);
        }
    }
}
