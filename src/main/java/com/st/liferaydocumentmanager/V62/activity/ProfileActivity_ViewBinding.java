/*
 * Connects a ProfileActivity's view fields to views found under a source view, then disconnects
 * them. The constructor looks up fourteen required views by id, casts each one to its expected
 * widget type and stores it directly in the target's field. unbind nulls those same fields and
 * releases the target. It must run once, after the constructor, and a second call throws.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards. That null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each Utils lookup throws if the id is missing from the layout or
   * the view has a different type, naming the quoted field in the message. A layout without any
   * one of these ids therefore breaks construction.
   */
  @UiThread
  public ProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pbProfileImage = Utils.findRequiredViewAsType(source, R.id.progressImage, "field 'pbProfileImage'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.imgShowOptions = Utils.findRequiredViewAsType(source, R.id.imgShowOptions, "field 'imgShowOptions'", ImageView.class);
    // The et-prefixed fields are bound as plain TextView. The activity can only use the TextView
    // API on them, whatever the widget class in the layout is.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", TextView.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", TextView.class);
    target.etJobTitle = Utils.findRequiredViewAsType(source, R.id.etJobTitle, "field 'etJobTitle'", TextView.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.etMiddleName, "field 'etMiddleName'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextView.class);
    target.expandedImageView = Utils.findRequiredViewAsType(source, R.id.expanded_image, "field 'expandedImageView'", ImageView.class);
    target.imgButtonEditFirstName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditFirstName, "field 'imgButtonEditFirstName'", ImageButton.class);
    target.imgButtonEditLastName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditLastName, "field 'imgButtonEditLastName'", ImageButton.class);
    target.imgButtonEditMiddleName = Utils.findRequiredViewAsType(source, R.id.imgButtonEditMiddleName, "field 'imgButtonEditMiddleName'", ImageButton.class);
    target.imgButtonEditJobTitle = Utils.findRequiredViewAsType(source, R.id.imgButtonEditJobTitle, "field 'imgButtonEditJobTitle'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled after this binding lets go. The null check makes a second call throw instead of
    // silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference leaves the activity holding no views once it is unbound.
    target.pbProfileImage = null;
    target.toolbar = null;
    target.imgProfile = null;
    target.imgShowOptions = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etJobTitle = null;
    target.etMiddleName = null;
    target.etEmail = null;
    target.expandedImageView = null;
    target.imgButtonEditFirstName = null;
    target.imgButtonEditLastName = null;
    target.imgButtonEditMiddleName = null;
    target.imgButtonEditJobTitle = null;
  }
}
