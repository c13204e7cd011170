/*
 * Shows the signed-in user's sites from the portal in a vertical list, with a toolbar search that
 * filters them by name and swipe-to-refresh that reloads them. onCreateView binds the views, takes
 * the search view from the host activity's toolbar, reads the stored portal version and starts the
 * first load. A load checks connectivity, then asks the group service through the shared session.
 * On success it rebuilds listWebsite, shows it, and requests the layout sets of the shown sites in
 * one batch through a version-specific UserGroup implementation, attaching each to the site with
 * the same group id. Search text builds listFilteredWebSite from listWebsite and rebuilds the
 * adapter over it.
 */
package com.st.liferaydocumentmanager.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.callback.typed.JSONArrayCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.group.GroupService;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.st.App;
import com.st.liferaydocumentmanager.LayoutSet;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.adapters.WebSiteAdapter;
import com.st.liferaydocumentmanager.commons.UserGroup;
import com.st.liferaydocumentmanager.commons.V62.UserGroupImpl;
import com.st.liferaydocumentmanager.global.ConnectivityStatus;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class {@link WebSiteGridFragment} implements main functionality
 * related with Site management i.e. Display, Search.
 */
public class WebSiteGridFragment extends LDMBaseFragment implements SwipeRefreshLayout.OnRefreshListener, MaterialSearchView.OnQueryTextListener {

  /**
   * Log tag for the debug messages written when a fetch or a site entry fails.
   */
  private static final String TAG = WebSiteGridFragment.class.getSimpleName();

  /**
   * Optional binding, because the search view sits in the activity's toolbar and not in this
   * fragment's layout; setUpActionBar replaces whatever the binding found.
   */
  @Nullable
  @BindView(R.id.search_view)
  MaterialSearchView searchView;

  /**
   * Assigned from the options menu in setupSearchView, not from the fragment layout.
   */
  @Nullable
  @BindView(R.id.action_search)
  MenuItem itemSearch;

  @BindView(R.id.srlWebSite)
  SwipeRefreshLayout swipeToRefreshWebSite;

  @BindView(R.id.recycle_website)
  RecyclerView recWebSite;

  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  /**
   * Recreated by every initViews call; the layout-set callback calls notifyDataSetChanged on it,
   * so initViews must have run before that reply arrives.
   */
  WebSiteAdapter adapter;

  /**
   * Full result of the last successful fetch; it is cleared and refilled in place, so it stays the
   * same object across refreshes.
   */
  private ArrayList<WebSite> listWebsite = new ArrayList<>();

  /**
   * The list the adapter shows: right after a fetch it is the same object as listWebsite, and
   * after a search it is a new list holding only the matches.
   */
  private ArrayList<WebSite> listFilteredWebSite = new ArrayList<>();

  /**
   * Reused for every batch reply and cleared before each reply is parsed.
   */
  private ArrayList<LayoutSet> layoutSets = new ArrayList<>();

  /**
   * Starts at 7.0 and is overwritten in onCreateView from the stored configuration; a value below
   * PORTAL_VERSION_70 selects the 6.2 UserGroup implementation.
   */
  int portalVersion = Constants.PORTAL_VERSION_70;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_website_grid, null);

    // Lets onCreateOptionsMenu run, and that method uses the searchView assigned by setUpActionBar
    // below.
    setHasOptionsMenu(true);
    // Binding must come before setUpActionBar, or the optional binding would overwrite the toolbar
    // search view with a lookup in the fragment layout.
    ButterKnife.bind(this, rootView);

    setUpActionBar();

    setupListeners();

    // Read before getWebSites, because the layout-set request that follows a fetch chooses its
    // implementation from this value.
    portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();

    getWebSites();

    return rootView;
  }

  private void setUpActionBar() {

    // Casts the host to MainActivity, so the fragment must be shown inside that activity, whose
    // toolbar container holds the search view.
    searchView = (MaterialSearchView) ((ViewGroup) getActivity().findViewById(R.id.toolbar_container)).findViewById(R.id.search_view);
    ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  /**
   * Get the WebSites from the server if an internet connection is available.
   */
  private void getWebSites() {

    // A new instance is built on each call, and its constructor also replaces the shared
    // ConnectivityStatus instance.
    ConnectivityStatus connectivityStatus = new ConnectivityStatus(App.getContext());

    if (connectivityStatus.checkInternetConnection()) {

      fetchWebSites();
    } else {

      // With no connection the spinner is also stopped, so a pull-to-refresh started offline does
      // not keep spinning.
      Toast.makeText(getActivity(), getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();

      if (swipeToRefreshWebSite.isRefreshing())
        swipeToRefreshWebSite.setRefreshing(false);

    }
  }

  /**
   * Setup the listener for Swipe to refresh.
   */
  private void setupListeners() {

    swipeToRefreshWebSite.setOnRefreshListener(this);

  }

  /**
   * The {@link #initViews()} is responsible to load the filtered {@link WebSite} list
   * in RecyclerView.
   */
  private void initViews() {

    recWebSite.setHasFixedSize(false);
    // A new adapter over the current listFilteredWebSite is how both fetch results and search
    // results reach the screen.
    adapter = new WebSiteAdapter(getContext(), listFilteredWebSite);

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
    recWebSite.setLayoutManager(layoutManager);
    recWebSite.setAdapter(adapter);

    swipeToRefreshWebSite.setColorSchemeResources(android.R.color.holo_blue_bright,
      android.R.color.holo_green_light,
      android.R.color.holo_orange_light,
      android.R.color.holo_red_light);

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is inflated with the activity's inflater; the action_search item it contains is
    // used by setupSearchView.
    getActivity().getMenuInflater().inflate(R.menu.menu_website, menu);
    setupSearchView(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  private void setupSearchView(Menu menu) {
    itemSearch = menu.findItem(R.id.action_search);
    // Elevation exists only from API 21, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      searchView.setElevation(4f);
    }

    // Links the search view to the toolbar action so that tapping the action opens it.
    searchView.setMenuItem(itemSearch);
    searchView.setOnQueryTextListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * On Refresh the event will occurs where user needs to get newly created
   * {@link WebSite} from the Liferay server.
   */
  @Override
  public void onRefresh() {

    getWebSites();
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Removes focus from the search field; returning false does not mark the submit as handled.
    searchView.clearFocus();
    return false;
  }

  /**
   * Based on search text will filter the WebSite with matching text.
   *
   * @param searchString Search string for filtering
   */
  @Override
  public boolean onQueryTextChange(final String searchString) {

    // Case-insensitive substring match on the descriptive name: query "ues" keeps a site named
    // "Guest", and an empty query keeps every site.
    Iterable<WebSite> filtered = Iterables.filter(listWebsite, new Predicate<WebSite>() {
      @Override
      public boolean apply(WebSite input) {
        return input.getDescriptiveName().toLowerCase().contains(searchString.toLowerCase());
      }
    });
    // Lists.newArrayList copies the lazy filter view into a new list, so a later clear of
    // listWebsite leaves the shown matches unchanged.
    listFilteredWebSite = Lists.newArrayList(filtered);
    initViews();

    return false;
  }

  /**
   * Get the list of Websites of the logged in user.
   */
  private void fetchWebSites() {
    // While the swipe spinner is showing, the progress bar is hidden so only one indicator is
    // visible.
    if (swipeToRefreshWebSite.isRefreshing())
      progressBar.setVisibility(View.INVISIBLE);
    else
      progressBar.setVisibility(View.VISIBLE);
    try {

      Session session = UserManager.getInstance().getSession();

      // With a callback set on the session, the service call below is asynchronous and its result
      // arrives in onSuccess or onFailure.
      session.setCallback(new JSONArrayCallback() {

        @Override
        public void onFailure(final Exception e) {

          // Both indicators are stopped whether the load came from a swipe or from onCreateView.
          swipeToRefreshWebSite.setRefreshing(false);
          progressBar.setVisibility(View.GONE);
          // If building the snackbar from the exception message throws NullPointerException, a
          // fixed no-internet message is shown instead; the empty close action just dismisses the
          // bar.
          try {
            Snackbar.make(recWebSite, e.getMessage(), Snackbar.LENGTH_LONG)
              .setAction(R.string.button_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              })
              .show();
          } catch (NullPointerException exp) {
            Snackbar.make(recWebSite, getString(R.string.error_internet_not_available),
              Snackbar.LENGTH_LONG)
              .setAction(R.string.button_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              })
              .show();
          }
        }

        @Override
        public void onSuccess(final JSONArray siteArray) {

          swipeToRefreshWebSite.setRefreshing(false);
          progressBar.setVisibility(View.GONE);
          // Clearing in place and pointing the filtered list at the full list drops any active
          // search, so a refresh shows every site.
          listWebsite.clear();
          listFilteredWebSite = listWebsite;
          // A null array leaves the lists empty and skips initViews and the layout-set request.
          if (siteArray != null) {

            for (int j = 0; j < siteArray.length(); j++) {
              // An entry that fails to parse is logged and skipped, so listWebsite can be shorter
              // than siteArray.
              try {
                JSONObject object = siteArray.getJSONObject(j);
                WebSite site = new WebSite(object);
                listWebsite.add(site);
              } catch (Exception e) {
                Log.d(TAG, e.getMessage());
              }
            }
            // initViews runs first because the layout-set reply calls notifyDataSetChanged on the
            // adapter it creates.
            initViews();
            getLayouSets();
          }
        }
      });

      GroupService groupService = new GroupService(session);

      groupService.getUserSitesGroups();

    } catch (Exception e) {
      swipeToRefreshWebSite.setRefreshing(false);
      progressBar.setVisibility(View.GONE);
      Log.d(TAG, e.getMessage());
    }
  }

  private void getLayouSets() {
    List<Integer> groupIds = new ArrayList<>();
    // One integer group id per shown site, in list order, parsed from the site's string id.
    for (WebSite webSite : listFilteredWebSite) {
      int siteGroupId = Integer.parseInt(webSite.getGroupId());
      groupIds.add(siteGroupId);
    }

    UserGroup userGroupImpl = null;
    // For example, a stored 6200 is below 7000 and selects the V62 implementation; 7000 or higher
    // selects the V7 one.
    if (portalVersion < Constants.PORTAL_VERSION_70) {
      userGroupImpl = new UserGroupImpl();
    } else {
      userGroupImpl = new com.st.liferaydocumentmanager.commons.V7.UserGroupImpl();
    }

    userGroupImpl.getLayoutSet(groupIds, false, new BatchCallback() {
                             @Override
                             public void onSuccess(JSONArray array) {

                               layoutSets.clear();
                               // Entries that fail to parse are printed and skipped, so some sites
                               // may receive no layout set.
                               for (int i = 0; i < array.length(); i++) {
                                 try {

                                   JSONObject object = array.getJSONObject(i);
                                   LayoutSet layoutSet = new LayoutSet(object);
                                   layoutSets.add(layoutSet);
                                 } catch (JSONException e) {
                                   e.printStackTrace();
                                 }
                               }

                               // Pairs each site with the layout set of its own group, so a search
                               // meanwhile or a skipped entry gives no site another's layout set.
                               for (WebSite webSite : listWebsite) {
                                 // Every site is checked against every layout set; id "20143"
                                 // parses to 20143.0 and matches a layout set whose group id is
                                 // 20143, and a site with no match keeps whatever layout set it
                                 // already had.
                                 for (LayoutSet layoutSet : layoutSets) {
                                   if (layoutSet.getGroupId() == Double.parseDouble(webSite.getGroupId())) {
                                     webSite.setLayoutSet(layoutSet);
                                   }
                                 }
                               }

                               // Redraws the rows now that the WebSite objects carry their layout
                               // sets.
                               adapter.notifyDataSetChanged();
                             }

                             @Override
                             public void onFailure(final Exception exception) {
                               // On failure the list stays as shown, without new layout sets.
                               exception.printStackTrace();
                             }
                           }
    );
  }
}
