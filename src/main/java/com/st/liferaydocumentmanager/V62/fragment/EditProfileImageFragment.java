/*
 * Shows the profile-image editing layout. Each time the fragment starts, it animates the image
 * view to 100 pixels lower and double its size over two seconds.
 */
package com.st.liferaydocumentmanager.V62.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.st.liferaydocumentmanager.R;

public class EditProfileImageFragment extends Fragment {

    public EditProfileImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_profile_image, container, false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // getView is non-null by onStart. The animation targets absolute values, so repeated
        // starts end in the same place.
        View imageView = getView().
                findViewById(R.id.imgEditProfilePicture);
        imageView.animate().translationY(100f).scaleY(2f).scaleX(2f)
                .setDuration(2000).start();
    }
}
