/*
 * Feeds a list view with a mixed list of File and Folder objects, drawing each one as an
 * item_document_list row. getView reuses a recycled row through the ViewHolder kept in its tag,
 * then fills that row according to the item's type. A file gets its title, size, formatted
 * modification date and an icon picked by extension. A folder gets a fixed folder icon, and its
 * size and dot are hidden. Each item's selection flag switches the trailing image between a
 * checkmark and an arrow; an item of any other type leaves the recycled row as it was.
 */
package com.st.liferaydocumentmanager.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.global.DateUtils;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.model.Folder;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.SizeUtil;

import java.util.ArrayList;

public class DocumentAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;
    private Context context;
    /**
     * Holds File and Folder entries side by side in one raw list. The caller's list is kept by
     * reference, so its changes reach the adapter without copying.
     */
    private ArrayList documentList;

    public DocumentAdapter(Context context, ArrayList documentList) {
        this.context = context;
        this.documentList = documentList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return documentList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle, so the background is set once, at
        // creation.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_document_list, parent, false);
            view.setBackgroundResource(R.color.colorMilky);
            viewHolder = new ViewHolder(view);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Object object = documentList.get(position);

        if (object instanceof File) {
            File document = (File) object;
            // The modification date is rounded and formatted as day/month/year.
            String modifiedDate = DateUtils.getDateStringFromSeconds(Math.round(document.getModifiedDate()), "dd/MM/yyyy");
            String size = SizeUtil.getSizeFromBytes(Long.valueOf(document.getSize()));
            String strImageName = document.getExtension();
            Resources resources = context.getResources();
            // getIdentifier looks for a drawable whose name equals the extension, e.g. "pdf" would
            // resolve to a drawable named pdf if one exists; it returns 0 when none matches.
            final int resourceId = resources.getIdentifier(strImageName, "drawable", context.getPackageName());
            if (ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion() < Constants.PORTAL_VERSION_70) {
                viewHolder.getDocumentName().setText(document.getTitle());
            } else {
                viewHolder.getDocumentName().setText(document.getTitle());
            }
            viewHolder.getTvDocumentSizes().setText(size);
            viewHolder.getTvDocumentDate().setText(modifiedDate);
            // With resourceId 0 this clears the icon first; the check below then puts in the
            // generic file icon.
            viewHolder.getImgFolderIcon().setImageResource(resourceId);
            // Size and dot are made visible again because a recycled row may have been a folder
            // row, where they were hidden.
            viewHolder.getTvDocumentSizes().setVisibility(View.VISIBLE);
            viewHolder.getTvDot().setVisibility(View.VISIBLE);
            if (document.getIsSelected()) {
                viewHolder.getImgDetailer().setImageResource(R.mipmap.ic_checkmark_sky);
            } else {
                viewHolder.getImgDetailer().setImageResource(R.drawable.ic_arrow_right_brown);
            }


            if (resourceId == 0) {
                viewHolder.getImgFolderIcon().setImageResource(R.drawable.file);
            }

        } else if (object instanceof Folder) {
            Folder folder = (Folder) object;
            viewHolder.getDocumentName().setText(folder.getName());
            viewHolder.getImgFolderIcon().setImageResource(R.drawable.folder_6);
            // Folders have no size, so the size and its separator dot are hidden. INVISIBLE keeps
            // the space they take in the layout. A file's date from before is cleared.
            viewHolder.getTvDocumentDate().setText("");
            viewHolder.getTvDocumentSizes().setVisibility(View.INVISIBLE);
            viewHolder.getTvDot().setVisibility(View.INVISIBLE);
            if (folder.getIsSelected()) {
                viewHolder.getImgDetailer().setImageResource(R.mipmap.ic_checkmark_sky);
            } else {
                viewHolder.getImgDetailer().setImageResource(R.drawable.ic_arrow_right_brown);
            }
        }

        return view;
    }

    /**
     * Caches the child views of one row. Every id looked up must exist in item_document_list, and
     * the icon view is bound to imgFileIcon.
     */
    private static class ViewHolder {
        private TextView tvDocumentName;
        private TextView tvDocumentSize;
        private TextView tvDocumentDate;
        private ImageView imgFolderIcon;
        private ImageView imgDetailer;
        private TextView tvDot;

        public ViewHolder(View view) {
            this.tvDocumentName = (TextView) view.findViewById(R.id.tvDocumentName);
            this.tvDocumentSize = (TextView) view.findViewById(R.id.tvDocumentSize);
            this.tvDocumentDate = (TextView) view.findViewById(R.id.tvDocumentDate);
            this.imgFolderIcon = (ImageView) view.findViewById(R.id.imgFileIcon);
            this.imgDetailer = (ImageView) view.findViewById(R.id.imgDetailer);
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

        public ImageView getImgDetailer() {
            return imgDetailer;
        }
    }
}
