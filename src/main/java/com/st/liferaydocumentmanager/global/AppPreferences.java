/*
 * Typed read and write access to one private SharedPreferences file. The constructor stores itself
 * in a static field, so getInstance returns null until an instance is built and afterwards returns
 * the most recently built one. Each store writes through the shared editor and commits
 * synchronously, returning the commit result.
 */
package com.st.liferaydocumentmanager.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {

  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;

  private static AppPreferences instancePreferences;

  private static final String TAG = AppPreferences.class.getSimpleName();

  /**
   * Key names used by callers of the typed getters and setters.
   */
  public class PREF_KEYS {
    public static final String USER = "loggedinuser";
    public static final String CREDENTIAL = "credential";
    public static final String SERVERS = "serverlist";
    public static final String CONFIGURATION = "configuration";
    public static final String PORTALVERSION = "portalversion";
  }

  public AppPreferences(Context context) {

    instancePreferences = this;
    preferences = context.getSharedPreferences("AppPreferences.json", Context.MODE_PRIVATE);
    editor = preferences.edit();
    editor.commit();
  }

  public static AppPreferences getInstance() {

    return instancePreferences;
  }

  /**
   * commit writes synchronously and returns false if the write failed.
   */
  public boolean storeString(String key, String value) {
    editor.putString(key, value);
    return editor.commit();
  }

  public String getString(String key) {

    // A missing key reads as "", false or 0, the same as a stored default; use isContainsKey to
    // tell them apart.
    return preferences.getString(key, "");
  }

  public boolean storeBoolean(String key, boolean value) {
    editor.putBoolean(key, value);
    return editor.commit();
  }

  public boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }

  public boolean storeInt(String key, int value) {
    editor.putInt(key, value);
    return editor.commit();
  }

  public int getInt(String key) {
    return preferences.getInt(key, 0);
  }

  /**
   * Returns true whenever remove and commit ran without an exception; the commit's own result is
   * not checked.
   */
  public boolean removeKey(String key) {

    boolean bKeyRemoved = false;
    try {
      editor.remove(key);
      editor.commit();
      bKeyRemoved =  true;
    } catch (Exception e) {
      bKeyRemoved = false;

      Log.d(TAG, e.getLocalizedMessage());
    }
    return bKeyRemoved;
  }

  public boolean isContainsKey(String key) {
    return preferences.contains(key);
  }

  public boolean isConfigurationExists() {

    return preferences.contains(PREF_KEYS.CONFIGURATION);
  }
}
