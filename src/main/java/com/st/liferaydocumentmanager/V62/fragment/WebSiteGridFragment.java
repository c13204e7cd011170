/*
 * Shows the signed-in user's sites in a vertical list that can be searched and refreshed by
 * pulling down, then attaches each site's layout set. onCreateView binds the views, picks up the
 * search view from the activity's toolbar container, reads the portal version and starts
 * fetchWebSites. A swipe refresh calls the same method. fetchWebSites asks the server for the
 * user's site groups through the shared session, fills listWebsite, builds the adapter with
 * initViews and then calls getLayouSets. getLayouSets requests layout sets for those group ids,
 * stores the match on each site and refreshes the adapter, while typing in the search view
 * rebuilds the adapter over a filtered copy of listWebsite.
 */
package com.st.liferaydocumentmanager.V62.fragment;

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
import com.st.liferaydocumentmanager.LayoutSet;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.activity.MainActivity;
import com.st.liferaydocumentmanager.adapters.WebSiteAdapter;
import com.st.liferaydocumentmanager.commons.UserGroup;
import com.st.liferaydocumentmanager.commons.V62.UserGroupImpl;
import com.st.liferaydocumentmanager.fragment.LDMBaseFragment;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteGridFragment extends LDMBaseFragment implements SwipeRefreshLayout.OnRefreshListener, MaterialSearchView.OnQueryTextListener {

    private static final String TAG = WebSiteGridFragment.class.getSimpleName();
    /**
     * Optional binding; setupSearchView assigns the real item from the inflated options menu.
     */
    @Nullable
    @BindView(R.id.action_search)
    MenuItem itemSearch;
    /**
     * Optional in the fragment layout; onCreateView overwrites it with the search view from the
     * activity's toolbar container, which setupSearchView then relies on.
     */
    @Nullable
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.srlWebSite)
    SwipeRefreshLayout swipeToRefreshWebSite;
    @BindView(R.id.recycle_website)
    RecyclerView recWebSite;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Recreated by initViews on every fetch and every search keystroke; getLayouSets notifies
     * whichever instance is current when its reply arrives.
     */
    WebSiteAdapter adapter;

    /**
     * Every site from the last successful fetch; searches always filter from this list.
     */
    private ArrayList<WebSite> listWebsite = new ArrayList<>();
    /**
     * What the adapter shows. After a fetch it is the same list object as listWebsite, and a
     * search replaces it with a new filtered list.
     */
    private ArrayList<WebSite> listFilteredWebSite = new ArrayList<>();
    /**
     * Layout sets from the last getLayouSets reply; cleared before each refill.
     */
    private ArrayList<LayoutSet> layoutSets = new ArrayList<>();

    /**
     * Holds the 6.2 default until onCreateView reads the configured value; getLayouSets uses it to
     * pick the UserGroup implementation.
     */
    int portalVersion = Constants.PORTAL_VERSION_62;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_website_grid, null);
        // Required so that onCreateOptionsMenu is called for this fragment and the search item
        // appears.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);

        ViewGroup toolbarContainer = (ViewGroup) getActivity().findViewById(R.id.toolbar_container);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbarContainer.setElevation(4);
        }
        // The search view lives in the activity's toolbar rather than in this fragment's layout,
        // so it is looked up there.
        searchView = (MaterialSearchView) toolbarContainer.findViewById(R.id.search_view);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupListeners();
        // Read before fetchWebSites, so that getLayouSets chooses the right implementation.
        portalVersion = ConfigurationManager.getInstance().
                getConfigurationInPreferences().getPortalVersion();
        fetchWebSites();
        return rootView;
    }

    private void setupListeners() {
        swipeToRefreshWebSite.setOnRefreshListener(this);
    }

    /**
     * Builds a new adapter over listFilteredWebSite as it stands at call time. A list that is
     * reassigned later reaches the screen only through another call here.
     */
    private void initViews() {
        recWebSite.setHasFixedSize(false);
        adapter = new WebSiteAdapter(getContext(), listFilteredWebSite);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recWebSite.setLayoutManager(manager);
        recWebSite.setAdapter(adapter);
        swipeToRefreshWebSite.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_website, menu);
        // Depends on searchView, which onCreateView assigned before the options menu is created.
        setupSearchView(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(Menu menu) {
        itemSearch = menu.findItem(R.id.action_search);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            searchView.setElevation(4);
        }
        searchView.setMenuItem(itemSearch);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onRefresh() {
        fetchWebSites();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only drops focus; filtering already happens as the text changes.
        searchView.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Matches the site name as a case-insensitive substring, so "doc" keeps "My Documents" and
        // an empty query keeps every site. The filter runs over listWebsite rather than the
        // current filtered list, so deleting characters widens the result again.
        Iterable<WebSite> filteredList = Iterables.filter(listWebsite,
                new Predicate<WebSite>() {
                    @Override
                    public boolean apply(WebSite input) {
                        return (input.getName().toLowerCase().contains(query.toLowerCase()));
                    }
                });
        listFilteredWebSite = Lists.newArrayList(filteredList);
        initViews();
        return false;
    }

    private void fetchWebSites() {
        // During a swipe refresh the layout's own spinner is already visible, so the progress bar
        // stays hidden to avoid showing two indicators.
        if (swipeToRefreshWebSite.isRefreshing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            Session session = UserManager.getInstance().getSession();
            // The callback is set on the shared session before the service call, so the reply to
            // getUserSitesGroups arrives here.
            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception exception) {
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    // If showing the exception message throws NullPointerException, the catch
                    // shows a generic no-internet message instead.
                    try {
                        Snackbar
                                .make(recWebSite, exception.getMessage(), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .show();
                    } catch (NullPointerException e) {
                        Snackbar
                                .make(recWebSite, getString(R.string.error_internet_not_available), Snackbar.LENGTH_LONG)
                                .setAction(R.string.button_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onSuccess(JSONArray result) {
                    swipeToRefreshWebSite.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    listWebsite.clear();
                    // Makes both fields point to one list, so the adapter and getLayouSets see the
                    // full refreshed set and any earlier search filter is dropped.
                    listFilteredWebSite = listWebsite;
                    if (result != null) {
                        for (int i = 0; i < result.length(); i++) {
                            // An entry that fails to parse is logged and skipped, and the
                            // remaining entries still load.
                            try {
                                JSONObject object = result.getJSONObject(i);
                                WebSite site = new WebSite(object);
                                listWebsite.add(site);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        // The list is shown and layout sets are requested only for a non-null
                        // reply; a null reply stops after listWebsite has been cleared, without
                        // rebuilding the adapter.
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

    /**
     * Collects group ids from listFilteredWebSite, which is the full list right after a fetch, and
     * requests their layout sets in one batch. On reply it copies the matching set onto each site
     * in listWebsite.
     */
    private void getLayouSets() {
        List<Integer> groupIds = new ArrayList<>();

        for (WebSite webObject : listFilteredWebSite) {
            // Group ids arrive as strings and are parsed to int here; the match below parses them
            // again as double.
            int siteGroupId = Integer.parseInt(webObject.getGroupId());
            groupIds.add(siteGroupId);
        }
        UserGroup userGroup;
        // Portals older than 7.0 use the 6.2 implementation, and 7.0 or later use the V7 one.
        if (portalVersion < Constants.PORTAL_VERSION_70) {
            userGroup = new UserGroupImpl();
        } else {
            userGroup = new com.st.liferaydocumentmanager.commons.V7.UserGroupImpl();
        }
        userGroup.getLayoutSet(groupIds, false, new BatchCallback() {

            @Override
            public void onFailure(Exception exception) {
                // A failure leaves the earlier layout sets and the adapter untouched and only
                // shows the error text.
                exception.printStackTrace();

                Snackbar.make(recWebSite, ErrorMessageUtil.getErrorString(exception), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(JSONArray result) {
                // Cleared first so that sets from an earlier refresh cannot be matched to a site.
                layoutSets.clear();
                for (int i = 0; i < result.length(); i++) {
                    try {
                        JSONObject object = result.getJSONObject(i);
                        LayoutSet layoutSet = new LayoutSet(object);
                        layoutSets.add(layoutSet);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Pairs each site with the layout set of its own group, so a search meanwhile or a
                // skipped entry gives no site another's layout set.
                for (WebSite website : listWebsite) {
                    for (LayoutSet layoutSet : layoutSets) {
                        // Compares the numeric group id of the set with the site's parsed id; for
                        // group 20143 both sides equal 20143.0. If several sets match one site,
                        // the last one in the reply wins.
                        if (layoutSet.getGroupId() == Double.parseDouble(website.getGroupId())) {
                            website.setLayoutSet(layoutSet);
                        }
                    }
                }
                // Redraws the current adapter so that sites show their newly attached layout sets.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
