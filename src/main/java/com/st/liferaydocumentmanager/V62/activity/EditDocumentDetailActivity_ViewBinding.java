/*
 * Connects EditDocumentDetailActivity to its layout. The constructor finds the cancel button, the
 * save button and the text field in the source view, assigns them to the activity's fields, and
 * routes button clicks to cancelButtonClicked and saveButtonClicked. unbind reverses this by
 * clearing the fields and the click listeners, and it can run only once for each binding.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class EditDocumentDetailActivity_ViewBinding<T extends EditDocumentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the cancel button.
   */
  private View view2131558587;

  private View view2131558588;

  @UiThread
  public EditDocumentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this message, which names the field and method, when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view2131558587 = view;
    // The debouncing listener folds clicks that arrive in quick succession into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'saveButtonClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
    target.etFileDetailField = Utils.findRequiredViewAsType(source, R.id.etFileDetailField, "field 'etFileDetailField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.btnSave = null;
    target.etFileDetailField = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
    view2131558588.setOnClickListener(null);
    view2131558588 = null;

    this.target = null;
  }
}
