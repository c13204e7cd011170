/*
 * Fragment that shows the edit-profile-image layout and, each time it starts, animates its picture
 * down and to double size over two seconds.
 */
package com.st.liferaydocumentmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.st.liferaydocumentmanager.R;

public class EditProfileImageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile_image, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // translationY and scale set end values, not offsets, so on a later start the view is
        // already there and does not move again.
        getView().findViewById(R.id.imgEditProfilePicture)
                .animate()
                .translationY(100f)
                .scaleY(2)
                .scaleX(2)
                .setDuration(2000)
                .start();
    }
}
