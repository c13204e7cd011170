package com.st.liferaydocumentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.st.liferaydocumentmanager.activity.LoginActivity;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.adapters.WebSiteAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubportal.StubPortal;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Starts the stand-in portal on this machine and drives the app's screens against it. A test class
 * that extends it has its portal stopped after each test.
 */
public abstract class PortalTestSupport {

    protected StubPortal portal;

    @After
    public void stopPortal() throws Exception {
        if (portal != null) {
            portal.stop();
        }
    }

    /** Starts the stand-in portal on a free port of 127.0.0.1, reporting the given build. */
    public static StubPortal startPortal(int build) throws Exception {
        // FileProvider keeps the roots it found first in a static cache, but each test has a files
        // directory of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        StubPortal portal = new StubPortal(0, build, Paths.get(StubPortal.SEED));
        portal.start();
        return portal;
    }

    /** What the stand-in portal serves at a URL, as the app's image loader would fetch it. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, Duration.ZERO);
    }

    /** The same, letting the looper's clock run by the given step at each turn. */
    private static void waitUntil(BooleanSupplier condition, Duration clockStep) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * The image that the app's image loader (Picasso) put into the view, once it has arrived. Picasso
     * hands its images to the main thread after a delay, so the clock runs while waiting.
     */
    public static Bitmap loadedImage(ImageView view) throws InterruptedException {
        waitUntil(() -> loaded(view), Duration.ofMillis(50));
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Whether the view shows what Picasso loaded, not nothing or its placeholder. */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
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

    /**
     * Logs the seeded user "test" in through the login screen, and opens the main screen once its
     * sites have arrived: an answer still in flight when a test ends would reach the next test.
     */
    public static MainActivity logIn(StubPortal portal) throws Exception {
        LoginActivity login = loginScreenFor(portal);
        typeAndLogin(login, "test", "test");
        MainActivity main = next(login, MainActivity.class);
        sites(main, 2);
        return main;
    }

    /** The site list of the main screen, once the sites and their layout sets have arrived. */
    public static RecyclerView sites(MainActivity main, int count) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.recycle_website);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && ((WebSiteAdapter) list.getAdapter()).getWebsiteList().get(count - 1).getLayoutSet() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A small real PNG image: what the camera and the gallery hand out. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGM4IScHRwzIHABvCgghBqXSdgAAAABJRU5ErkJggg==");

    /**
     * Plays the system's part for the media picker that the host screen opened: with no answer,
     * the camera writes a photo where it is asked to; otherwise the system gives the answer. The
     * picker's result is handed back to the host, and returned.
     */
    public static Intent pickMedia(Activity host, String systemAction, Intent systemAnswer) throws Exception {
        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, toPicker.intent).setup().get();
        Intent toSystem = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(systemAction, toSystem.getAction());
        if (systemAnswer == null) {
            try (OutputStream out = picker.getContentResolver().openOutputStream(toSystem.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(PNG);
            }
        }
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, systemAnswer);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(host).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), result);
        return result;
    }
}
