/*
 * Fills and clears WebSiteGridFragment's bound view fields: the constructor looks up each id in
 * the given root view and assigns the result to the fragment, and unbind sets those fields back to
 * null.
 */
package com.st.liferaydocumentmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.st.liferaydocumentmanager.R;

public class WebSiteGridFragment_ViewBinding<T extends WebSiteGridFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebSiteGridFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is not in the view; the required lookups
    // below fail instead.
    target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.itemSearch = Utils.findOptionalViewAsType(source, R.id.action_search, "field 'itemSearch'", MenuItem.class);
    target.swipeToRefreshWebSite = Utils.findRequiredViewAsType(source, R.id.srlWebSite, "field 'swipeToRefreshWebSite'", SwipeRefreshLayout.class);
    target.recWebSite = Utils.findRequiredViewAsType(source, R.id.recycle_website, "field 'recWebSite'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchView = null;
    target.itemSearch = null;
    target.swipeToRefreshWebSite = null;
    target.recWebSite = null;
    target.progressBar = null;

    this.target = null;
  }
}
