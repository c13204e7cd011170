/*
 * Butter Knife view binding that finds the imgLogo view in the source view and calls the
 * fragment's gotoAboutUsDetail when it is clicked; unbind detaches that listener and clears both
 * references.
 */
package com.st.liferaydocumentmanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  private View view2131558644;

  @UiThread
  public AboutUsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgLogo, "method 'gotoAboutUsDetail'");
    view2131558644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAboutUsDetail();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558644.setOnClickListener(null);
    view2131558644 = null;

    this.target = null;
  }
}
