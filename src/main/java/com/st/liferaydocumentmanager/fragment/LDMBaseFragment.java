/*
 * Base fragment that stores the activity passed to onAttach in a private field when the fragment
 * is attached.
 */
package com.st.liferaydocumentmanager.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class LDMBaseFragment extends Fragment {

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof Activity){
            this.activity = activity;
        }
    }
}
