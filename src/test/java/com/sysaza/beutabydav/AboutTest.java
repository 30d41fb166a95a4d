/*
 * Checks the about screen against the test gate: version, licence line and closing. A second case
 * shows the no-connection message when nothing listens.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaza.beutabydav.ui.login.about;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends GateTestBase {

    private static String text(about screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndTheLicenceAndCloses() {
        // Signs in first, because about's request carries the account from ConfigStrings.
        signIn();
        about screen = Robolectric.buildActivity(about.class).setup().get();
        assertEquals("1.0", text(screen, R.id.version));
        assertEquals(screen.getString(R.string.msg_nolic), text(screen, R.id.license_date));
        screen.findViewById(R.id.back_arrow).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showsNoConnectionWhenTheServerIsUnreachable() throws IOException {
        signIn();
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("gate.url", "http://127.0.0.1:" + socket.getLocalPort() + "/gate.php");
        }
        about screen = Robolectric.buildActivity(about.class).setup().get();
        assertEquals(screen.getString(R.string.msg_noconn), text(screen, R.id.license_date));
    }
}
