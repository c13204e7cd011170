/*
 * Connects a ConfigurationActivity to its layout. The constructor finds the save button, the name,
 * port and server URL fields and the toolbar in the given view tree, stores them in the activity's
 * fields, and sends save clicks to onConfigurationSaveClick. unbind undoes all of it and may run
 * only once per binding.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

/**
 * Binds the configuration screen's views and routes save button clicks to onConfigurationSaveClick.
 */
public class ConfigurationActivity_ViewBinding<T extends ConfigurationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the save button so unbind can remove the click listener set on it; the name is used as
   * it stands.
   */
  private View view2131558537;

  @UiThread
  public ConfigurationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout has no btnSaveConfiguration, this throws an IllegalStateException that carries
    // this description, naming both the field and the click method that depend on the id.
    view = Utils.findRequiredView(source, R.id.btnSaveConfiguration, "field 'btnSaveConfiguration' and method 'onConfigurationSaveClick'");
    target.btnSaveConfiguration = Utils.castView(view, R.id.btnSaveConfiguration, "field 'btnSaveConfiguration'", Button.class);
    view2131558537 = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one, so a fast double tap calls onConfigurationSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigurationSaveClick();
      }
    });
    target.etConfigurationName = Utils.findRequiredViewAsType(source, R.id.etConfigurationName, "field 'etConfigurationName'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.etPort, "field 'etPort'", EditText.class);
    target.etServerUrl = Utils.findRequiredViewAsType(source, R.id.etServerUrl, "field 'etServerUrl'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSaveConfiguration = null;
    target.etConfigurationName = null;
    target.etPort = null;
    target.etServerUrl = null;
    target.toolbar = null;

    // Removing the listener drops its captured reference to target, so the button no longer keeps
    // the activity reachable.
    view2131558537.setOnClickListener(null);
    view2131558537 = null;

    this.target = null;
  }
}
