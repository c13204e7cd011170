/*
 * Hosts the screen shown after login. onCreate picks the site grid by the portal version stored in
 * the saved configuration, and adds the grid only on a fresh start. The options menu opens the
 * profile and change-password screens, swaps about us into the same container with a back-stack
 * entry, or logs out. Logging out removes the stored credential and user, then replaces this
 * screen with the login screen.
 */
package com.st.liferaydocumentmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.fragment.AboutUsFragment;
import com.st.liferaydocumentmanager.fragment.WebSiteGridFragment;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;

/**
 * The screen opened after login. It shows the user's sites with the site grid of the stored portal
 * version, and its menu leads to the profile, the password change, about us and log out.
 */
public class MainActivity extends LDMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After recreation the fragment manager puts the previous fragment back into the container
        // by itself, so adding one here again would stack a second grid.
        if (savedInstanceState == null) {
            Fragment fragment;
            // A stored portal version below PORTAL_VERSION_70 picks the V62 grid, and any other
            // version picks the 7.x grid in this package.
            if (ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70) {
                fragment = new com.st.liferaydocumentmanager.V62.fragment.WebSiteGridFragment();
            } else {
                fragment = new WebSiteGridFragment();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_profile:
                // The V62 profile screen opens for every portal version; no version check is made
                // here.
                startActivity(new Intent(this, com.st.liferaydocumentmanager.V62.activity.ProfileActivity.class));
                return true;
            case R.id.action_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            case R.id.action_about_us:
                // Replacing instead of adding hides the grid, and addToBackStack lets Back bring
                // the grid back rather than closing the screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new AboutUsFragment())
                        .addToBackStack(null).commit();
                return true;
            case R.id.action_logout:
                // Both stored keys are removed before login starts, and finish() takes this screen
                // off the stack so Back from login cannot return to it.
                AppPreferences.getInstance().removeKey(AppPreferences.PREF_KEYS.CREDENTIAL);
                AppPreferences.getInstance().removeKey(AppPreferences.PREF_KEYS.USER);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return true;
        }
        // Ids not handled above, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
