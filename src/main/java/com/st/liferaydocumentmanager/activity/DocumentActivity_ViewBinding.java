/*
 * Connects DocumentActivity's view fields to the views of an inflated hierarchy and later
 * disconnects them. The constructor looks up each field's id under source and assigns the view,
 * cast to the field's type, directly to the target's field. unbind sets every one of those fields
 * back to null and drops the target. The target reference is the only state kept between the two
 * calls, so unbind succeeds once and a second call throws IllegalStateException.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.st.liferaydocumentmanager.R;

public class DocumentActivity_ViewBinding<T extends DocumentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DocumentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type, and the
    // quoted field name appears in that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.documentListView = Utils.findRequiredViewAsType(source, R.id.lvDocuments, "field 'documentListView'", ListView.class);
    target.swipeToRefreshDocuments = Utils.findRequiredViewAsType(source, R.id.srlDocuments, "field 'swipeToRefreshDocuments'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FloatingActionMenu.class);
    target.fabCamera = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
    target.fabFile = Utils.findRequiredViewAsType(source, R.id.fabFile, "field 'fabFile'", FloatingActionButton.class);
    target.fabFolder = Utils.findRequiredViewAsType(source, R.id.fabFolder, "field 'fabFolder'", FloatingActionButton.class);
    target.fabGallery = Utils.findRequiredViewAsType(source, R.id.fabGellary, "field 'fabGallery'", FloatingActionButton.class);
    target.fabVideo = Utils.findRequiredViewAsType(source, R.id.fabVideo, "field 'fabVideo'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.documentListView = null;
    target.swipeToRefreshDocuments = null;
    target.emptyView = null;
    target.progressBar = null;
    target.fabMenu = null;
    target.fabCamera = null;
    target.fabFile = null;
    target.fabFolder = null;
    target.fabGallery = null;
    target.fabVideo = null;

    // Dropping the target after its fields are cleared is what trips the guard above on a second
    // call, and it releases the binder's reference to the activity.
    this.target = null;
  }
}
