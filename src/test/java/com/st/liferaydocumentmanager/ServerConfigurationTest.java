/*
 * Tests the login screen's server list and the configuration screen: field validation, adding,
 * editing, deleting after a confirmation, choosing a server and keeping the choice, and the
 * support email. It also holds the static helpers `tap`, `fill` and `addServer`, which
 * PortalTestSupport uses to point the login screen at a portal. Servers are read back through the
 * ConfigurationManager singleton. `controller.pause().resume()` makes the login screen show
 * servers saved while another screen was open.
 */
package com.st.liferaydocumentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.st.liferaydocumentmanager.activity.ConfigurationActivity;
import com.st.liferaydocumentmanager.activity.LoginActivity;
import com.st.liferaydocumentmanager.model.Server;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1, 2, 3 and 5: server configurations and support, from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigurationTest {

    /** Taps a view of the login screen and opens the configuration screen it starts. */
    static ConfigurationActivity openConfiguration(LoginActivity login, int buttonId) {
        // The click only records the next intent in Robolectric. The configuration screen is then
        // built from that intent, so it receives the same extras.
        login.findViewById(buttonId).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigurationActivity.class, started).setup().get();
    }

    /** Taps a view, then lets the main looper run what the tap posted. */
    public static void tap(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so its effects can be asserted right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Overwrites all three fields, so each save attempt starts from exactly these values.
     */
    static void fill(ConfigurationActivity screen, String name, String url, String port) {
        ((EditText) screen.findViewById(R.id.etConfigurationName)).setText(name);
        ((EditText) screen.findViewById(R.id.etServerUrl)).setText(url);
        ((EditText) screen.findViewById(R.id.etPort)).setText(port);
    }

    /** Adds a server as a user would: the list's first entry, then the form, then save. */
    public static void addServer(LoginActivity login, String name, String url, String port) {
        login.findViewById(R.id.btnDropDown).performClick();
        ListView list = login.findViewById(R.id.listConfiguration);
        // Position 0 is the entry that opens a blank form, and servers follow from position 1.
        // With one server saved, the list therefore counts 2.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(login).getNextStartedActivity();
        ConfigurationActivity screen = Robolectric.buildActivity(ConfigurationActivity.class, started).setup().get();
        fill(screen, name, url, port);
        tap(screen.findViewById(R.id.btnSaveConfiguration));
        // The screen finishes only when every field passed validation, so a bad value fails here.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addsAServerAfterEachBadFieldShowsItsError() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ConfigurationActivity screen = openConfiguration(controller.get(), R.id.btnConfiguration);

        // Every field is bad: the name is empty, the host has a space, and 70000 is above the
        // highest TCP port, 65535. Each field must show an error, and nothing is saved.
        fill(screen, "", "http://bad host", "70000");
        tap(screen.findViewById(R.id.btnSaveConfiguration));
        assertNotNull(((EditText) screen.findViewById(R.id.etConfigurationName)).getError());
        assertNotNull(((EditText) screen.findViewById(R.id.etServerUrl)).getError());
        assertNotNull(((EditText) screen.findViewById(R.id.etPort)).getError());
        assertFalse(screen.isFinishing());
        assertTrue(ConfigurationManager.getInstance().getServerList().isEmpty());

        // Port 0 is refused too, even with a valid name and URL.
        fill(screen, "Local", "http://127.0.0.1", "0");
        tap(screen.findViewById(R.id.btnSaveConfiguration));
        assertNotNull(((EditText) screen.findViewById(R.id.etPort)).getError());
        assertFalse(screen.isFinishing());

        fill(screen, "Local", "localhost", "8080");
        tap(screen.findViewById(R.id.btnSaveConfiguration));
        assertTrue(screen.isFinishing());

        Server server = ConfigurationManager.getInstance().getServerList().get(0);
        assertEquals("Local", server.getName());
        assertEquals("http://localhost:8080", server.getURL());
        // The remembered index is 1, the new server's position in the drop-down after the
        // blank-form entry.
        assertEquals(1, ConfigurationManager.getInstance().getConfigurationInPreferences().getIndex());

        // Back on the login screen, the new server is listed and made current.
        controller.pause().resume();
        LoginActivity login = controller.get();
        assertEquals("Local", ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());
        assertEquals(2, ((ListView) login.findViewById(R.id.listConfiguration)).getAdapter().getCount());
    }

    @Test
    public void editsThenDeletesAServerAfterAsking() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        addServer(controller.get(), "First", "127.0.0.1", "8080");
        addServer(controller.get(), "Second", "127.0.0.2", "8081");
        controller.pause().resume();
        LoginActivity login = controller.get();

        // Choose the second server, then open its configuration to edit it.
        login.findViewById(R.id.btnDropDown).performClick();
        ((ListView) login.findViewById(R.id.listConfiguration)).performItemClick(null, 2, 2);
        ConfigurationActivity screen = openConfiguration(login, R.id.btnConfiguration);
        assertEquals("Second", ((EditText) screen.findViewById(R.id.etConfigurationName)).getText().toString());
        fill(screen, "Renamed", "127.0.0.2", "9090");
        tap(screen.findViewById(R.id.btnSaveConfiguration));
        assertTrue(screen.isFinishing());
        // This index counts servers only, from 0, so "Second" sits at 1. The port is kept as text.
        assertEquals("Renamed", ConfigurationManager.getInstance().getServerConfigurationAtIndex(1).getName());
        assertEquals("9090", ConfigurationManager.getInstance().getServerConfigurationAtIndex(1).getPort());
        assertEquals("First", ConfigurationManager.getInstance().getServerConfigurationAtIndex(0).getName());

        // Delete it: the screen asks first; "No" keeps the server.
        controller.pause().resume();
        screen = openConfiguration(login, R.id.btnConfiguration);
        // The delete menu handler is called directly with the item's id.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // "No" closes the dialog and leaves both servers.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, ConfigurationManager.getInstance().getServerList().size());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        assertEquals(1, ConfigurationManager.getInstance().getServerList().size());
        assertEquals("First", ConfigurationManager.getInstance().getServerList().get(0).getName());
        // Deleting the server currently in use also clears the remembered configuration.
        assertFalse(ConfigurationManager.getInstance().isConfigurationExistsInPreferences());
    }

    @Test
    public void choosesAServerFromTheDropDownAndRemembersIt() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        addServer(controller.get(), "First", "127.0.0.1", "8080");
        addServer(controller.get(), "Second", "127.0.0.2", "8081");
        controller.pause().resume();
        LoginActivity login = controller.get();

        ListView list = login.findViewById(R.id.listConfiguration);
        assertEquals(View.GONE, list.getVisibility());
        login.findViewById(R.id.btnDropDown).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Choosing position 1 selects "First" and closes the drop-down.
        list.performItemClick(null, 1, 1);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("First", ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());

        // A newly built login screen still shows "First", so the choice was stored, not only held
        // by the old screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("First", ((TextView) again.findViewById(R.id.tvConfigurationName)).getText().toString());
        assertEquals("http://127.0.0.1:8080", ConfigurationManager.getInstance().getConfigurationInPreferences().getServer().getURL());
    }

    @Test
    public void asksForSupportByEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSupport).performClick();

        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(login.getString(R.string.enquiry), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Once the chooser has been started, the login screen finishes.
        assertTrue(login.isFinishing());
    }
}
