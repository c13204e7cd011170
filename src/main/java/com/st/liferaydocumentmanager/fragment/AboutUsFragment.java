/*
 * Shows the about-us layout, binds it with ButterKnife, and through gotoAboutUsDetail opens
 * ContactUsActivity. MainActivity places this fragment in its container with a back-stack entry,
 * so Back returns to the site grid.
 */
package com.st.liferaydocumentmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.activity.ContactUsActivity;

/**
 * Shows the vendor logo; tapping it opens the vendor's page in the in-app browser.
 */
public class AboutUsFragment extends LDMBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Uses getActivity() as the intent's context, so it works only while the fragment is attached.
     */
    public void gotoAboutUsDetail() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }
}
