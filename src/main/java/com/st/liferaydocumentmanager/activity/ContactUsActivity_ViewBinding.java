/*
 * Fills a ContactUsActivity's web view and its back, forward and refresh image fields from the
 * given view tree, and nulls them again on unbind. A missing id stops binding with an
 * IllegalStateException whose message names the field. No listeners are attached here.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

/**
 * Binds the web view and its back, forward and refresh buttons; every lookup is required.
 */
public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgForward = Utils.findRequiredViewAsType(source, R.id.imgForward, "field 'imgForward'", ImageView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Binding is single-use: a second unbind throws, because the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.imgBack = null;
    target.imgForward = null;
    target.imgRefresh = null;

    // Clearing target is what makes the null check above fail on a repeated call.
    this.target = null;
  }
}
