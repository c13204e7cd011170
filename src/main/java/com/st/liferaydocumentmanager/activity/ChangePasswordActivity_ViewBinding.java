/*
 * Connects ChangePasswordActivity's annotated fields to views under a root view and clears them on
 * unbind. Every lookup is required, so a missing id makes the constructor fail. The new and
 * retyped password fields are looked up twice: once for their own fields and again to build
 * passwordFields, which holds the same two views in that order. unbind nulls each field and then
 * the target, so a second call throws IllegalStateException.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  protected T target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etRetypePassword = Utils.findRequiredViewAsType(source, R.id.etRetypePassword, "field 'etRetypePassword'", EditText.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.parentLayout = Utils.findRequiredView(source, R.id.activity_forgot_password, "field 'parentLayout'");
    // The list order, new password first and retyped second, is the index order passed to the
    // ButterKnife actions.
    target.passwordFields = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'passwordFields'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.etRetypePassword, "field 'passwordFields'", EditText.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etRetypePassword = null;
    target.btnChangePassword = null;
    target.toolbar = null;
    target.parentLayout = null;
    target.passwordFields = null;

    this.target = null;
  }
}
