/*
 * Runs the change-password screen against the portal from startPortal. The test logs in, opens the
 * screen from the main menu, and checks four things: the check on the current password, the rule
 * that both new entries must match, the update sent to the portal and kept in UserManager, and
 * that a later grid refresh signs in with the new password. Background work is awaited with
 * waitUntil.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.PortalTestSupport.logIn;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.sites;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static com.st.liferaydocumentmanager.ServerConfigurationTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.st.liferaydocumentmanager.activity.ChangePasswordActivity;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 19: changing the password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends PortalTestSupport {


    /** Types the current password, then moves the focus on, which makes the screen check it. */
    private static void typeCurrent(ChangePasswordActivity screen, String password) {
        EditText current = screen.findViewById(R.id.etCurrentPassword);
        // Focus goes to the field first, so that moving it to the button afterwards counts as
        // leaving the field.
        current.requestFocus();
        current.setText(password);
        screen.findViewById(R.id.btnChangePassword).requestFocus();
    }

    @Test
    public void changesThePasswordAfterCheckingTheCurrentOne() throws Exception {
        portal = startPortal(7010);
        MainActivity main = logIn(portal);
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        ChangePasswordActivity screen = next(main, ChangePasswordActivity.class);
        EditText current = screen.findViewById(R.id.etCurrentPassword);
        EditText newPassword = screen.findViewById(R.id.etNewPassword);
        EditText retype = screen.findViewById(R.id.etRetypePassword);

        // A wrong current password shows its error and disables the new fields.
        typeCurrent(screen, "wrong");
        // The check answers asynchronously, so the test waits for the error instead of asserting
        // at once.
        waitUntil(() -> current.getError() != null);
        assertFalse(newPassword.isEnabled());
        assertFalse(retype.isEnabled());

        typeCurrent(screen, "test");
        // Asserted right after typing. The test then waits for the check's dialog to close before
        // typing the new passwords.
        assertTrue(newPassword.isEnabled());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Two different new passwords show their error and send nothing.
        newPassword.setText("secret1");
        retype.setText("secret2");
        tap(screen.findViewById(R.id.btnChangePassword));
        assertNotNull(retype.getError());
        // User 20156 still has the password test on the portal, so the mismatch sent no request.
        assertEquals("test", portal.getPassword(20156));

        retype.setText("secret1");
        tap(screen.findViewById(R.id.btnChangePassword));
        // Both the portal and the credential kept by UserManager must end up holding secret1.
        waitUntil(() -> "secret1".equals(portal.getPassword(20156)));
        waitUntil(() -> "secret1".equals(UserManager.getInstance().getCredential().getPassword()));

        // The next request authenticates with the new password.
        Fragment grid = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Takes the grid's list, which shows two sites, before refreshing.
        RecyclerView list = sites(main, 2);
        // Kept so a new adapter can be recognised as the result of the refresh.
        RecyclerView.Adapter before = list.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) grid).onRefresh();
        // A new adapter with two items shows that the refresh, made with the changed password, was
        // accepted.
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
