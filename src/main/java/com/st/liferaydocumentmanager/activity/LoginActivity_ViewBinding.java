/*
 * Fills a LoginActivity's eight view fields from the view tree passed in: the configuration
 * drop-down and configuration buttons, the configuration name and list, the user name and password
 * fields, and the support and login buttons. unbind nulls them again and can run only once. This
 * binding attaches no click listeners.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

/**
 * Binds the login screen's views by id; every lookup is required.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // When R.id.btnDropDown is missing, or is not an ImageButton, the IllegalStateException
    // carries this description, so it points at the field to check in the layout.
    target.btnDropDown = Utils.findRequiredViewAsType(source, R.id.btnDropDown, "field 'btnDropDown'", ImageButton.class);
    target.btnConfiguration = Utils.findRequiredViewAsType(source, R.id.btnConfiguration, "field 'btnConfiguration'", ImageButton.class);
    target.tvConfigurationName = Utils.findRequiredViewAsType(source, R.id.tvConfigurationName, "field 'tvConfigurationName'", TextView.class);
    target.listConfiguration = Utils.findRequiredViewAsType(source, R.id.listConfiguration, "field 'listConfiguration'", ListView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.btnSupport = Utils.findRequiredViewAsType(source, R.id.btnSupport, "field 'btnSupport'", ImageButton.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null and a second call throws instead of running on a cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after its view tree is gone; code
    // that runs after unbind sees null here.
    target.btnDropDown = null;
    target.btnConfiguration = null;
    target.tvConfigurationName = null;
    target.listConfiguration = null;
    target.etPassword = null;
    target.etUserName = null;
    target.btnSupport = null;
    target.btnLogin = null;

    this.target = null;
  }
}
