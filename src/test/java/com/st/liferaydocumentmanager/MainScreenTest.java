/*
 * Checks the main screen after logging in against a StubPortal for builds 7010 and 6210: the site
 * grid fragment for each build, the logos served by the portal, pull to refresh, and the site tap
 * that starts that build's DocumentActivity. It also checks the search filter while the portal's
 * layout set answers are held back, the about screen's web view controls, and logout clearing the
 * credential. The nameAt and logoAt helpers read from RecyclerView view holders, so the rows must
 * be laid out first.
 */
package com.st.liferaydocumentmanager;

import static com.st.liferaydocumentmanager.PortalTestSupport.loadedImage;
import static com.st.liferaydocumentmanager.PortalTestSupport.loginScreenFor;
import static com.st.liferaydocumentmanager.PortalTestSupport.typeAndLogin;
import static com.st.liferaydocumentmanager.PortalTestSupport.logIn;
import static com.st.liferaydocumentmanager.PortalTestSupport.next;
import static com.st.liferaydocumentmanager.PortalTestSupport.sites;
import static com.st.liferaydocumentmanager.PortalTestSupport.startPortal;
import static com.st.liferaydocumentmanager.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.st.liferaydocumentmanager.activity.ContactUsActivity;
import com.st.liferaydocumentmanager.activity.LoginActivity;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.adapters.WebSiteAdapter;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.model.WebSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * Jobs 6, 7, 20 and 21: the main screen's sites, search, about us and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends PortalTestSupport {

    private static String nameAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, so position
        // must be on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvWebSiteName)).getText().toString();
    }

    private static Bitmap logoAt(RecyclerView list, int position) throws InterruptedException {
        // loadedImage can throw InterruptedException, so the logo image is waited for rather than
        // read at once.
        return loadedImage(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgWebSite));
    }

    private void showsTheSitesAndRefreshes(int build, Class<?> gridFragment, Class<?> documentScreen) throws Exception {
        portal = startPortal(build);
        MainActivity main = logIn(portal);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The grid fragment class differs by build and is passed in, so the same steps cover both
        // builds.
        assertEquals(gridFragment, fragment.getClass());

        RecyclerView list = sites(main, 2);
        assertEquals("Guest", nameAt(list, 0));
        assertEquals("Engineering", nameAt(list, 1));
        WebSite engineering = ((WebSiteAdapter) list.getAdapter()).getWebsiteList().get(1);
        // The site model keeps the friendly URL from the portal's answer.
        assertEquals("/engineering", engineering.getFriendlyURL());
        // Each row shows its site's logo, as the portal serves it: Guest's is green, Engineering's orange.
        assertEquals(0xFF2E7D32, logoAt(list, 0).getPixel(0, 0));
        assertEquals(0xFFEF6C00, logoAt(list, 1).getPixel(0, 0));

        // Pull to refresh asks the portal again and shows the answer in a new list.
        RecyclerView.Adapter before = list.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        // Refresh installs a new adapter, so a change of identity shows that the answer arrived.
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(2, sites(main, 2).getAdapter().getItemCount());
        // The refresh indicator must be stopped once the new list is shown.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srlWebSite)).isRefreshing());

        // Tapping a site opens that version's document screen for it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts an activity instead of switching fragments; the started intent names that
        // build's document screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(documentScreen.getName(), started.getComponent().getClassName());
        // The tapped site travels as a serializable "website" extra.
        assertEquals("Engineering", ((WebSite) started.getSerializableExtra("website")).getName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheSitesOnPortal7() throws Exception {
        showsTheSitesAndRefreshes(7010, com.st.liferaydocumentmanager.fragment.WebSiteGridFragment.class,
                com.st.liferaydocumentmanager.activity.DocumentActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheSitesOnPortal62() throws Exception {
        showsTheSitesAndRefreshes(6210, com.st.liferaydocumentmanager.V62.fragment.WebSiteGridFragment.class,
                com.st.liferaydocumentmanager.V62.activity.DocumentActivity.class);
    }

    private void filtersTheSitesByName(int build) throws Exception {
        portal = startPortal(build);
        // The login is done step by step here instead of through logIn, so the test can act before
        // the layout sets arrive.
        LoginActivity login = loginScreenFor(portal);
        typeAndLogin(login, "test", "test");
        MainActivity main = next(login, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycle_website);
        MaterialSearchView searchView = main.findViewById(R.id.search_view);
        assertEquals(View.GONE, searchView.getVisibility());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The query field is taken as the search view's first child.
        EditText query = (EditText) searchView.getChildAt(0);

        // The search is typed as soon as the sites are listed, while the portal, held by the test,
        // has not yet answered for their layout sets.
        boolean typed = false;
        // The loop tries up to 3000 times with 10 ms sleeps, about 30 seconds, and stops as soon
        // as the query is typed.
        for (int i = 0; i < 3000 && !typed; i++) {
            // The lock on the portal is held only while checking and typing, and is released
            // during the sleep, so the portal can answer the site list between turns.
            synchronized (portal) {
                // Idling the main looper runs pending UI work, so the adapter reflects the sites
                // already received.
                shadowOf(Looper.getMainLooper()).idle();
                if (list.getAdapter() != null && list.getAdapter().getItemCount() == 2) {
                    toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
                    assertEquals(View.VISIBLE, searchView.getVisibility());
                    query.setText("ENG");
                    typed = true;
                }
            }
            Thread.sleep(10);
        }
        // "ENG" matches Engineering but not Guest, so the match ignores case and one site remains.
        assertEquals(1, list.getAdapter().getItemCount());
        WebSite engineering = ((WebSiteAdapter) list.getAdapter()).getWebsiteList().get(0);
        assertEquals("Engineering", engineering.getName());
        // The layout set that arrives then is the site's own.
        waitUntil(() -> engineering.getLayoutSet() != null);
        // The layout set's group id is numeric while the site's is text, so the site's id is
        // parsed to a double and compared with a delta of 0.
        assertEquals(Double.parseDouble(engineering.getGroupId()), engineering.getLayoutSet().getGroupId(), 0);

        query.setText("nothing like it");
        // A query matching no name leaves an empty list.
        assertEquals(0, list.getAdapter().getItemCount());

        query.setText("");
        // Clearing the query brings back both sites.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void filtersTheSitesOnPortal7() throws Exception {
        filtersTheSitesByName(7010);
    }

    @Test
    public void filtersTheSitesOnPortal62() throws Exception {
        filtersTheSitesByName(6210);
    }

    @Test
    public void showsAboutUsAndOpensTheVendorPage() throws Exception {
        portal = startPortal(7010);
        MainActivity main = logIn(portal);
        // The about menu item shows the about content in the main screen.
        shadowOf(main).clickMenuItem(R.id.action_about_us);
        // Idling lets the fragment commit so the logo is attached and shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View logo = main.findViewById(R.id.imgLogo);
        assertTrue(logo.isShown());
        ServerConfigurationTest.tap(logo);
        // Tapping the logo opens ContactUsActivity, whose web view loads the vendor page.
        ContactUsActivity browser = next(main, ContactUsActivity.class);

        WebView webView = browser.findViewById(R.id.webView);
        assertEquals("http://www.company.example", shadowOf(webView).getLastLoadedUrl());
        // A page that starts again before it finished, as on a redirect, leaves no spinner.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Two page starts come before a single finish, as on a redirect.
        client.onPageStarted(webView, "http://www.company.example", null);
        client.onPageStarted(webView, "http://www.company.example/home", null);
        client.onPageFinished(webView, "http://www.company.example/home");
        // No dialog shown so far is still showing after the finish.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(webView).pushEntryToHistory("http://www.company.example/contact");
        // Two history entries give the web view something to go back and forward through.
        shadowOf(webView).pushEntryToHistory("http://www.company.example");
        browser.findViewById(R.id.imgBack).performClick();
        // Each button is checked by its invocation count on the web view shadow: back, forward and
        // reload, each called once.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        browser.findViewById(R.id.imgForward).performClick();
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        browser.findViewById(R.id.imgRefresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void logsOutBackToTheLoginScreen() throws Exception {
        portal = startPortal(7010);
        MainActivity main = logIn(portal);
        // Logout finishes the main screen and starts the login screen.
        shadowOf(main).clickMenuItem(R.id.action_logout);

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored credential is removed.
        assertFalse(AppPreferences.getInstance().isContainsKey("credential"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without a credential, a fresh login screen no longer skips ahead to the main screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The server configuration survives logout: its name is still shown on the login screen.
        assertEquals("Portal", ((TextView) login.findViewById(R.id.tvConfigurationName)).getText().toString());
    }
}
