/*
 * Connects DocumentDetailActivity's annotated fields to views in the given source view, and wires
 * the delete, download and preview views to its click methods. The constructor looks up each view
 * by id and fails with the field's name if a view is missing or of the wrong type. unbind clears
 * all fields and listeners and may run only once.
 */
package com.st.liferaydocumentmanager.V62.activity;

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
  protected T target;

  /**
   * These three fields hold the clicked views so that unbind can detach their listeners.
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
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'deleteButtonPressed'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    view2131558576 = view;
    // DebouncingOnClickListener keeps a rapid double tap from calling the method twice, so two
    // dialogs or downloads are not started.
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
    // The preview view has no field and only a click binding.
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
    // A second call throws, because the first call cleared target.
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

    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;

    this.target = null;
  }
}
