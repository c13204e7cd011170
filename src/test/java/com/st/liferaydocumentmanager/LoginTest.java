/*
 * Drives the login screen against a StubPortal for builds 7010 and 6210: a correct sign-in must
 * open MainActivity and store the portal version, the credential and the user id, and a later
 * start must skip the login screen. A wrong password must leave the screen open with no credential
 * stored. One test queues the background version request through ShadowPausedAsyncTask's executor
 * and stops the portal before running it. Another, with no portal started, checks the field errors
 * and the prompt to pick a server.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.PortalTestSupport.loginScreenFor;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.typeAndLogin;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.st.liferaydocumentmanager.activity.LoginActivity;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 4: logging in against the stand-in portal, on a 7.x and a 6.2 build.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalTestSupport {

    private void logsInAndStoresTheSession(int build) throws Exception {
        portal = startPortal(build);
        LoginActivity login = loginScreenFor(portal);
        typeAndLogin(login, "test@portal.example", "test");

        // next waits for MainActivity to be started from the login screen, and the login screen
        // must finish behind it.
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The stored portal version equals the build number the portal was started with.
        assertEquals(build, ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion());
        assertEquals("test@portal.example", UserManager.getInstance().getCredential().getUserName());
        assertEquals("test", UserManager.getInstance().getCredential().getPassword());
        // The user id is the one the portal returns for this account.
        assertEquals("20156", UserManager.getInstance().getUser().getUserId());

        // A logged-in user skips the login screen on the next start.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh LoginActivity, with the stored credential, starts MainActivity right away
        // instead of showing its form.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsInOnPortal7() throws Exception {
        logsInAndStoresTheSession(7010);
    }

    @Test
    public void logsInOnPortal62() throws Exception {
        logsInAndStoresTheSession(6210);
    }

    private void refusesAWrongPassword(int build) throws Exception {
        portal = startPortal(build);
        LoginActivity login = loginScreenFor(portal);
        // The account exists but the password does not match, so the portal refuses the sign-in.
        typeAndLogin(login, "test", "wrong");

        String invalid = login.getString(R.string.error_invalid_username_or_password);
        // The refusal arrives asynchronously, so the test waits for the toast.
        waitUntil(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing is saved under the "credential" key after a refused sign-in.
        assertFalse(AppPreferences.getInstance().isContainsKey("credential"));
    }

    @Test
    public void refusesAWrongPasswordOnPortal7() throws Exception {
        refusesAWrongPassword(7010);
    }

    @Test
    public void refusesAWrongPasswordOnPortal62() throws Exception {
        refusesAWrongPassword(6210);
    }

    @Test
    public void staysWhenThePortalVersionCannotBeRead() throws Exception {
        portal = startPortal(7010);
        LoginActivity login = loginScreenFor(portal);
        // The version is asked for in the background once the sign-in succeeded; the test holds
        // that work back until the portal has gone away.
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected into the list instead of run, so the test decides when
        // the version request executes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        typeAndLogin(login, "test", "test");
        // Waiting for a queued task shows that the sign-in went through and the version request is
        // pending.
        waitUntil(() -> !background.isEmpty());
        // Stopping the portal before running the task makes the version read fail.
        portal.stop();
        // The queued task runs on the test thread, against a portal that no longer answers.
        background.get(0).run();

        Dialog progress = ShadowDialog.getLatestDialog();
        String signedIn = login.getString(R.string.login_successful);
        // The progress dialog must close and the latest toast must not be the success message; no
        // screen starts and the login screen stays.
        waitUntil(() -> !progress.isShowing() && !signedIn.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void checksTheFieldsAndTheChosenServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A user name of one space counts as empty, as does the blank password, and each field
        // gets its own error.
        typeAndLogin(login, " ", "");
        assertNotNull(((EditText) login.findViewById(R.id.etUserName)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.etPassword)).getError());
        // Invalid fields stop the login before any dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        typeAndLogin(login, "test", "test");
        // With valid fields but no server chosen, the screen shows an alert asking for a server
        // instead of signing in.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.dg_please_select_server), shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
