/*
 * Binds three RelativeLayout rows of PickerOptionFragment by id, stores them in the fragment and
 * makes each row call its own handler: camera, gallery or cancel. Each clickable view is also kept
 * here so unbind can detach its listener. unbind clears the fragment's fields and throws if the
 * bindings were already cleared.
 */
package com.st.liferaydocumentmanager.V62.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class PickerOptionFragment_ViewBinding<T extends PickerOptionFragment> implements Unbinder {
  protected T target;

  /**
   * The three view fields hold the camera, gallery and cancel rows, in that order.
   */
  private View view2131558649;

  private View view2131558650;

  private View view2131558651;

  @UiThread
  public PickerOptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field and method, if its id is missing. The layout must
    // therefore contain all three rows.
    view = Utils.findRequiredView(source, R.id.idCamera, "field 'rlCamera' and method 'cameraButtonPressed'");
    target.rlCamera = Utils.castView(view, R.id.idCamera, "field 'rlCamera'", RelativeLayout.class);
    view2131558649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.idGallery, "field 'rlGallery' and method 'gallaryButtonPressed'");
    target.rlGallery = Utils.castView(view, R.id.idGallery, "field 'rlGallery'", RelativeLayout.class);
    view2131558650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gallaryButtonPressed();
      }
    });
    // The cancel row is found under the id idDelele but is stored as rlCancel and wired to
    // cancelButtonPressed.
    view = Utils.findRequiredView(source, R.id.idDelele, "field 'rlCancel' and method 'cancelButtonPressed'");
    target.rlCancel = Utils.castView(view, R.id.idDelele, "field 'rlCancel'", RelativeLayout.class);
    view2131558651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After unbind, taps on the rows reach no handler and this binding cannot be reused.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCamera = null;
    target.rlGallery = null;
    target.rlCancel = null;

    view2131558649.setOnClickListener(null);
    view2131558649 = null;
    view2131558650.setOnClickListener(null);
    view2131558650 = null;
    view2131558651.setOnClickListener(null);
    view2131558651 = null;
  }
}
