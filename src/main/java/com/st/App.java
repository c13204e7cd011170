package com.st;

import android.app.Application;
import android.content.Context;

import com.st.liferaydocumentmanager.global.AppPreferences;

/**
 * The application. It keeps the application context for code that has no other, and creates the
 * preferences that every screen reads through AppPreferences.getInstance().
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        new AppPreferences(context);
    }

    public static Context getContext() {
        return context;
    }
}
