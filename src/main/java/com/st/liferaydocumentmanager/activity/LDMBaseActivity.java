package com.st.liferaydocumentmanager.activity;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.st.liferaydocumentmanager.R;

/**
 * Base of the app's screens. A layout that holds a toolbar gets it as the support action bar as
 * soon as it is set, so getSupportActionBar() works right after setContentView.
 */
public class LDMBaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
