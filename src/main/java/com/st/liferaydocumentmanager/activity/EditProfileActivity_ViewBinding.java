/*
 * Wires EditProfileActivity to its layout. The constructor resolves btnCancel, btnSave and
 * etProfileField from the source view, assigns them to the activity and sets debouncing listeners
 * that call cancelButtonClicked and saveButtonClicked. References to both button views stay in
 * view2131558587 and view2131558588 so unbind can clear listeners and fields. unbind may run only
 * once, because target is nulled at the end and a repeat call throws.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> implements Unbinder {
  protected T target;

  private View view2131558587;

  private View view2131558588;

  @UiThread
  public EditProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view2131558587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonClicked();
      }
    });
    // Each findRequiredView call fails with the given description if the id is absent, so the
    // layout must hold all three views.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'saveButtonClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
    target.etProfileField = Utils.findRequiredViewAsType(source, R.id.etProfileField, "field 'etProfileField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is non-null until the first unbind completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCancel = null;
    target.btnSave = null;
    target.etProfileField = null;

    // Clearing the listeners before dropping the references stops the buttons from calling into
    // the activity after unbinding.
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
    view2131558588.setOnClickListener(null);
    view2131558588 = null;

    this.target = null;
  }
}
