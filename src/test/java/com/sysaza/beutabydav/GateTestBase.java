/*
 * Base of the gate-backed tests. It starts a GateServer from a data file on a free loopback port
 * before each test and stops it after. It also gives a sign-in helper and a polling wait for work
 * posted from background threads.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sysaza.beutabydav.ui.login.LoginActivity;
import com.sysaza.beutabydav.ui.login.main;

import gate.GateServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import preference.PrefsProvider;

/** Starts the gate stand-in on a free loopback port for each test and points the app at it. */
public abstract class GateTestBase {
    protected static final String PASSWORD = "demo-password";
    protected static final String KNOWN = "0281012345";
    private GateServer gate;

    @Before
    public void startGate() throws IOException {
        gate = new GateServer(Paths.get("stubs/gate/gate-data.txt"));
        // start(0) lets the system pick the port, and its return value goes into the gate.url
        // property.
        System.setProperty("gate.url", "http://127.0.0.1:" + gate.start(0) + "/gate.php");
        // main.reference is static, so it is reset so that one test's lookup does not carry into
        // the next.
        main.reference = "";
    }

    @After
    public void stopGate() {
        gate.stop();
    }

    /** Signs demo in as the app does at start: from the stored name and password. */
    protected static void signIn() {
        // commit, not apply, so the values are on disk before LoginActivity reads them to sign in.
        PrefsProvider.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("nam", "demo").putString("pass", PASSWORD).commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Runs the main looper until done holds, for work that a background thread posts to it. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // It polls at most 200 times, 25 ms apart, about five seconds, and idles the main looper
        // each round so posted work runs; the final assert fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
