package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppSettings;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the server's stand-in, points the app at it, and starts the app as its host does,
 * printing each screen's visible text and writing target/last-screen.png. Run with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        NoteServer server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        try {
            AppHost host = new AppHost(System.out);
            host.launch();
            // Activity.class matches the first app activity started, so this follows exactly one
            // step past the launcher screen.
            host.follow(Activity.class, 10000);
            host.writePng("target/last-screen.png");
        } finally {
            server.stop();
        }
    }
}
