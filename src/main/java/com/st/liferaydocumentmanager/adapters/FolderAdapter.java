/*
 * Feeds a list view with Folder items, one item_document_list row per folder showing its name and
 * a fixed folder icon. The folders are the list handed to ArrayAdapter's constructor, read back
 * with getItem. Rows are recycled through a ViewHolder in the view's tag, and the size and dot
 * views are hidden because folders carry no size.
 */
package com.st.liferaydocumentmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.model.Folder;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<Folder> {
    private ArrayList<Folder> folderList;
    private Context context;

    public FolderAdapter(Context context, ArrayList<Folder> folderList) {
        // The layout resource given to super is not used by getView, which inflates the same
        // layout itself.
        super(context, R.layout.item_document_list, folderList);
        this.folderList = folderList;
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final Folder folder = getItem(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_document_list, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.getDocumentName().setText(folder.getName());
        viewHolder.getImgFolderIcon().setImageResource(R.drawable.folder_6);
        // INVISIBLE keeps the layout spacing. The date view is never written here, so it shows
        // whatever the layout gives it.
        viewHolder.getTvDocumentSizes().setVisibility(View.INVISIBLE);
        viewHolder.getTvDot().setVisibility(View.INVISIBLE);

        return view;
    }

    private static class ViewHolder {
        private TextView tvDocumentName;
        private TextView tvDocumentSize;
        private TextView tvDocumentDate;
        private ImageView imgFolderIcon;
        private TextView tvDot;

        public ViewHolder(View view) {
            this.tvDocumentName = (TextView) view.findViewById(R.id.tvDocumentName);
            this.tvDocumentSize = (TextView) view.findViewById(R.id.tvDocumentSize);
            this.tvDocumentDate = (TextView) view.findViewById(R.id.tvDocumentDate);
            this.imgFolderIcon = (ImageView) view.findViewById(R.id.imgFileIcon);
            this.tvDot = (TextView) view.findViewById(R.id.tvDot);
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

        public TextView getTvDot() {
            return tvDot;
        }
    }
}
