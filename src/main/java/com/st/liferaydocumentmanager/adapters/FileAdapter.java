/*
 * Feeds a list view with File items, one item_document_list row per file showing its file name,
 * formatted size, modification date and an extension-based icon. The files live in the list handed
 * to ArrayAdapter's constructor, and getView reads each one back with getItem. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.st.liferaydocumentmanager.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.DateUtils;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.utils.SizeUtil;

import java.util.ArrayList;

public class FileAdapter extends ArrayAdapter<File> {
    Context context;
    private ArrayList<File> listFiles;

    public FileAdapter(Context context, ArrayList<File> listFiles) {
        // The resource id 0 is never used for inflation, because getView inflates
        // item_document_list itself instead of calling super.
        super(context, 0, listFiles);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // getItem reads from the list handed to super, so adding to or clearing that adapter
        // changes what is shown.
        File document = getItem(position);
        // Date, size and icon id are worked out before the row is obtained, for every call,
        // recycled or not.
        String modifiedDate = DateUtils.getDateStringFromSeconds(Math.round(document.getModifiedDate()), "dd/MM/yyyy");
        String size = SizeUtil.getSizeFromBytes(Long.valueOf(document.getSize()));
        String strImageName = document.getExtension();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable matches the extension; the generic file icon
        // stands in then.
        final int resourceId = resources.getIdentifier(strImageName, "drawable", context.getPackageName());
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_document_list, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Rows here show the file name, not the title.
        viewHolder.getDocumentName().setText(document.getFileName());
        viewHolder.getTvDocumentSizes().setText(size);
        viewHolder.getTvDocumentDate().setText(modifiedDate);
        viewHolder.getImgFolderIcon().setImageResource(resourceId);
        if (resourceId == 0) {
            viewHolder.getImgFolderIcon().setImageResource(R.drawable.file);
        }

        return view;
    }

    /**
     * Caches four child views of one row; the icon view is bound to imgFileIcon. Size and date are
     * rewritten on each bind, so recycled rows hold no leftover values.
     */
    private static class ViewHolder {
        private TextView tvDocumentName;
        private TextView tvDocumentSize;
        private TextView tvDocumentDate;
        private ImageView imgFolderIcon;

        public ViewHolder(View view) {
            this.tvDocumentName = (TextView) view.findViewById(R.id.tvDocumentName);
            this.tvDocumentSize = (TextView) view.findViewById(R.id.tvDocumentSize);
            this.tvDocumentDate = (TextView) view.findViewById(R.id.tvDocumentDate);
            this.imgFolderIcon = (ImageView) view.findViewById(R.id.imgFileIcon);
        }

        public TextView getDocumentName() {
            return tvDocumentName;
        }

        public TextView getTvDocumentSizes() {
            return tvDocumentSize;
        }

        public TextView getTvDocumentDate() {
            return tvDocumentDate;
        }

        public ImageView getImgFolderIcon() {
            return imgFolderIcon;
        }
    }
}
