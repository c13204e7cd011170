/*
 * Binds AddFolderFragment's two text fields and two buttons from a source view, and routes the
 * button clicks to the fragment's handlers. The constructor finds each required view by id, casts
 * it and stores it in the fragment. It also keeps both clickable views itself so unbind can remove
 * their listeners. unbind clears everything and throws if it is called twice.
 */
package com.st.liferaydocumentmanager.V62.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class AddFolderFragment_ViewBinding<T extends AddFolderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the add button's listener.
   */
  private View view2131558647;

  /**
   * Kept so unbind can detach the cancel button's listener.
   */
  private View view2131558587;

  @UiThread
  public AddFolderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etFolderName = Utils.findRequiredViewAsType(source, R.id.etFolderName, "field 'etFolderName'", EditText.class);
    target.etFolderDetails = Utils.findRequiredViewAsType(source, R.id.etFolderDetail, "field 'etFolderDetails'", EditText.class);
    // The lookup and cast are done as separate steps because the untyped View is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.btnAddFolder, "field 'btnAddFolder' and method 'addFolderButtonClicked'");
    target.btnAddFolder = Utils.castView(view, R.id.btnAddFolder, "field 'btnAddFolder'", Button.class);
    view2131558647 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on add triggers
    // a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFolderButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view2131558587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFolderName = null;
    target.etFolderDetails = null;
    target.btnAddFolder = null;
    target.btnCancel = null;

    // Listeners are removed along with the references, because they capture the fragment and would
    // otherwise keep it reachable from the views.
    view2131558647.setOnClickListener(null);
    view2131558647 = null;
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
  }
}
