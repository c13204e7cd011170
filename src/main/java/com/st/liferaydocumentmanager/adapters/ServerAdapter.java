package com.st.liferaydocumentmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.model.Server;

import java.util.ArrayList;

/**
 * Feeds a list with saved servers, showing one name per item_configuration_list row. Position 0
 * always shows the create-server label, whatever item sits there. The caller's list therefore
 * needs a placeholder at index 0, and real servers are shown from index 1 on.
 */
public class ServerAdapter extends ArrayAdapter {
    public static String TAG = ServerAdapter.class.getSimpleName();

    public ServerAdapter(Context context, ArrayList<Server> servers) {
        super(context, 0, servers);
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_configuration_list, parent, false);
        }
        // The view is looked up on every call, since no holder is kept in the tag.
        TextView tvConfigurationName = (TextView) view.findViewById(R.id.tvConfigeNameItemListConfige);
        try {
            if (position > 0) {
                Server serverConfiguration = (Server) getItem(position);
                tvConfigurationName.setText(serverConfiguration.getName());
            } else {
                tvConfigurationName.setText(R.string.create_server);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return view;
    }
}
