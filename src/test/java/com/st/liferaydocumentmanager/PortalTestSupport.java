package com.st.liferaydocumentmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.st.liferaydocumentmanager.activity.LoginActivity;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubportal.StubPortal;

/**
 * Starts the stand-in portal on this machine and drives the app's screens against it.
 */
public class PortalTestSupport {

    /** Starts the stand-in portal on a free port of 127.0.0.1, reporting the given build. */
    public static StubPortal startPortal(int build) throws Exception {
        StubPortal portal = new StubPortal(0, build, Paths.get(StubPortal.SEED));
        portal.start();
        return portal;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Waits for the activity that the given one starts next, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A login screen whose chosen server is the stand-in portal. */
    public static LoginActivity loginScreenFor(StubPortal portal) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerConfigurationTest.addServer(login, "Portal", "127.0.0.1", String.valueOf(portal.getPort()));
        return login;
    }

    /** Types the user name and password, then taps login. */
    public static void typeAndLogin(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ServerConfigurationTest.tap(login.findViewById(R.id.btnLogin));
    }
}
