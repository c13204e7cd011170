/*
 * Connects DocumentDetailActivity's annotated fields and click methods to the views inside the
 * given source view, and undoes this in unbind. Each view lookup is required, so a missing or
 * mistyped view fails during binding instead of causing a null later. The delete, download and
 * preview views get DebouncingOnClickListener instances, and a rapid double tap does not call the
 * handler twice.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class DocumentDetailActivity_ViewBinding<T extends DocumentDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings have already been cleared.
   */
  protected T target;

  /**
   * These keep the clickable views so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131558576;

  private View view2131558574;

  private View view2131558575;

  @UiThread
  public DocumentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollDocumentDetail = Utils.findRequiredViewAsType(source, R.id.scrollview_document_detail, "field 'scrollDocumentDetail'", ScrollView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    // One lookup fills both the imgDelete field and the view that gets the click listener;
    // castView checks the type.
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'deleteButtonPressed'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'fileDownloadButtonPressed'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileDownloadButtonPressed();
      }
    });
    target.etFileDetail = Utils.findRequiredViewAsType(source, R.id.etFileDetail, "field 'etFileDetail'", TextView.class);
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.etFileName, "field 'etFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.tvFileVersion = Utils.findRequiredViewAsType(source, R.id.tvFileVersion, "field 'tvFileVersion'", TextView.class);
    target.tvFileUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvFileUpdatedDate, "field 'tvFileUpdateDate'", TextView.class);
    // The preview view gets only a click listener and is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.imgPreview, "method 'filePreviewButtonPressed'");
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filePreviewButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollDocumentDetail = null;
    target.imgIcon = null;
    target.imgDelete = null;
    target.imgDownload = null;
    target.etFileDetail = null;
    target.etFileName = null;
    target.tvFileSize = null;
    target.tvFileVersion = null;
    target.tvFileUpdateDate = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // listener objects.
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;

    this.target = null;
  }
}
