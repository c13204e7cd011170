package com.st.liferaydocumentmanager.V62.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.V62.activity.ProfileActivity;

/**
 * Dialog of the portrait options: take a photo, pick one from the gallery, or delete the portrait.
 * Each row hands the choice to the hosting ProfileActivity, then closes the dialog.
 */
public class PickerOptionFragment extends DialogFragment {

    public RelativeLayout rlCamera;
    public RelativeLayout rlGallery;
    public RelativeLayout rlCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picker_option, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void cameraButtonPressed() {
        ((ProfileActivity) getActivity()).launchCamera();
        dismiss();
    }

    public void gallaryButtonPressed() {
        ((ProfileActivity) getActivity()).launchGallery();
        dismiss();
    }

    public void cancelButtonPressed() {
        ((ProfileActivity) getActivity()).deletePortraitImage();
        dismiss();
    }
}
