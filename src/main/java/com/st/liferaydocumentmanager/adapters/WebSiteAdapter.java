/*
 * Shows sites as grid cells with a name and a logo, and opens the document screen of the tapped
 * site. The portal version is read once in the constructor. It chooses both the name to display
 * and which DocumentActivity class the tap starts. clear and addAll change the list shared with
 * the caller, then redraw the whole grid.
 */
package com.st.liferaydocumentmanager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.WetSiteUtil;

import java.util.ArrayList;
import java.util.List;

public class WebSiteAdapter extends RecyclerView.Adapter<WebSiteAdapter.ViewHolder> {
    private Context context;
    private ArrayList<WebSite> websiteList;
    private int portalVersion;

    public WebSiteAdapter(Context context, ArrayList<WebSite> listWebSite) {
        this.context = context;
        this.websiteList = listWebSite;
        // Cached once, so a later configuration change does not reach an adapter that already
        // exists.
        this.portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();
    }

    public ArrayList<WebSite> getWebsiteList() {
        return websiteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_website_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WebSite webSite = websiteList.get(position);
        // From version 7.0 on the descriptive name is shown; before that, the plain name.
        if (portalVersion >= Constants.PORTAL_VERSION_70) {
            holder.tvWebSiteName.setText(webSite.getDescriptiveName());
        } else {
            holder.tvWebSiteName.setText(websiteList.get(position).getName());
        }

        // With no layout set, no logo is requested, and a recycled holder drops its previous
        // image.
        if (webSite.getLayoutSet() != null) {
            // The logo URL is built from the layout set's logo id, and Picasso loads it into the
            // cell asynchronously.
            String imageUrl = WetSiteUtil.getLogoUrl((int)webSite.getLayoutSet().getLogoId());
            Picasso.with(this.context).load(imageUrl).into(holder.imgWebSite);
        } else {
            Picasso.with(this.context).cancelRequest(holder.imgWebSite);
            holder.imgWebSite.setImageDrawable(null);
        }
        // Each bind replaces the cell's previous listener, so a recycled cell opens only its
        // current site.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != RecyclerView.NO_POSITION) {
                    WebSite webSite = websiteList.get(position);
                    Intent i;
                    // Version 6.2
                    if (portalVersion < Constants.PORTAL_VERSION_70) {
                        // Portals older than 7.0 open the V62 activity; all others open the
                        // standard one.
                        i = new Intent(context, com.st.liferaydocumentmanager.V62.activity.DocumentActivity.class);
                    } else {
                        i = new Intent(context, com.st.liferaydocumentmanager.activity.DocumentActivity.class);
                    }
                    // The site travels as the "website" extra, so WebSite must be a type putExtra
                    // accepts. The cast on the next line needs the context to be an Activity.
                    i.putExtra("website", webSite);
                    ((Activity) context).startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return websiteList.size();
    }


    /**
     * Empties the caller's list as well, since it is shared and not copied.
     */
    public void clear() {
        websiteList.clear();
        notifyDataSetChanged();
    }

    // Add a list of items
    public void addAll(List<WebSite> list) {
        websiteList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds one grid cell's name and logo views; the milky background is set once, when the holder
     * is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWebSiteName; // Display name for website
        private ImageView imgWebSite;   // Display image for website

        public ViewHolder(View itemView) {
            super(itemView);
            tvWebSiteName = (TextView) itemView.findViewById(R.id.tvWebSiteName);
            imgWebSite = (ImageView) itemView.findViewById(R.id.imgWebSite);
            itemView.setBackgroundResource(R.color.colorMilky);
        }
    }
}
