/*
 * Keeps the saved server list and the last-used configuration as JSON in AppPreferences, under the
 * keys "serverlist" and "configuration". Every list operation first calls getServerList, which
 * clears the shared in-memory list and reloads it from preferences, so each edit starts from the
 * stored copy. The changed list is then serialised with Gson and written back under the same key.
 * The single instance is created lazily by getInstance, and the list acts as a working buffer that
 * is refilled on every call rather than a cache. The single-configuration methods read and write
 * the "configuration" key directly.
 */
package com.st.liferaydocumentmanager.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.model.Configuration;
import com.st.liferaydocumentmanager.model.Server;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConfigurationManager {

    public static final String TAG = ConfigurationManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ConfigurationManager instance = null;

    /**
     * Working copy of the stored servers; getServerList replaces its contents and returns this
     * same object to callers.
     */
    private ArrayList arrConfigurationList = new ArrayList();


    public static ConfigurationManager getInstance() {

        if(instance == null) {
            instance = new ConfigurationManager();
        }

        return instance;
    }

    /**
     * Appends the server to the stored list and returns the new count, e.g. with two servers saved
     * it stores three and returns 3; the count is returned whether or not storeString succeeded.
     */
    public int addServer(final Server server) {

        getServerList();// to add configuration to list.
        arrConfigurationList.add(server);
        Gson gson = new Gson();

        Type type = new TypeToken<ArrayList<Server>>() {}.getType();
        String json = gson.toJson(arrConfigurationList, type);
        Log.d(TAG, json);

        if(AppPreferences.getInstance().storeString("serverlist", json)) {
            Log.d(TAG, "configuration did added");
        }
        Log.d(TAG, " configuration size " +arrConfigurationList.size());
        return arrConfigurationList.size();
    }


    /**
     * Replaces the entry at a one-based position, so position 1 overwrites element 0. An
     * out-of-range position throws inside the try, is logged, and leaves the stored list
     * unchanged.
     */
    public void updateServerAtIndex(int position, final Server server) {

        try {
            getServerList();// to add configuration to list.
            arrConfigurationList.remove(position-1);
            arrConfigurationList.add(position-1, server);

            Gson gson = new Gson();


            Type type = new TypeToken<ArrayList<Server>>() {}.getType();
            String json = gson.toJson(arrConfigurationList, type);
            Log.d(TAG, json);

            if(AppPreferences.getInstance().storeString("serverlist", json)) {
                Log.d(TAG, "configuration did added");
            }

            Log.d(TAG, " configuration size " +arrConfigurationList.size());
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * this method is responeside for get List of configurations.
     * @return
     */
    public ArrayList<Server> getServerList() {

        if(arrConfigurationList == null) {
            arrConfigurationList = new ArrayList<Server>();
        }
        // Clearing first keeps repeated calls from duplicating entries. When no JSON is stored or
        // it fails to parse, the exception is caught and an empty list is returned.
        arrConfigurationList.clear();
        try {
            Gson gson = new Gson();
            Type types = new TypeToken<ArrayList<Server>>() {}.getType();
            String json = AppPreferences.getInstance().getString("serverlist");
            ArrayList<Server> servers = gson.fromJson(json, types);
            arrConfigurationList.addAll(servers);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrConfigurationList;

    }


    /**
     * Reads with a zero-based position, whereas update and delete take one-based positions; any
     * position at or past the list size gives null.
     */
    public Server getServerConfigurationAtIndex(int position) {

        Server server = null;
        getServerList();// to add configuration to list.

        if(position < arrConfigurationList.size()) {
            server = (Server) arrConfigurationList.get(position);
        }

        return server;
    }

    /**
     * this method will delete server configuration at index
     * @param position
     * @return
     */
    public boolean deleteServerConfigurationAtIndex(int position) {


        boolean isConfigurationDeleted;

        getServerList();// to add configuration to list.


        try {
            // One-based position, as in updateServerAtIndex; an invalid index is caught below and
            // makes the method return false.
            arrConfigurationList.remove(position-1);
            Gson gson = new Gson();


            Type type = new TypeToken<ArrayList<Server>>() {}.getType();
            String json = gson.toJson(arrConfigurationList, type);
            Log.d(TAG, json);

            // Deleting any server also removes the stored last-used configuration.
            AppPreferences.getInstance().removeKey("configuration");

            // The result reflects only the write of the updated list.
            isConfigurationDeleted = AppPreferences.getInstance().storeString("serverlist", json);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            isConfigurationDeleted = false;
        }
        return isConfigurationDeleted;

    }


    /**
     * this method will store configuration into shared preference.
     * @param configuration
     * @return
     */
    public boolean storeConfigurationToPreferences(final Configuration configuration) {

        Gson gson = new Gson();
        Type type = new TypeToken<Configuration>() {}.getType();

        String json = gson.toJson(configuration, type);
        Log.d(TAG, json);

        if(AppPreferences.getInstance().storeString("configuration", json)) {
            Log.d(TAG, "configuration saved.");

        }
        // Returns true whatever storeString reports; a failed write only skips the log line.
        return true;
    }


    /**
     * this method will remove last used configuration from Preference
     * @return
     */
    public boolean deleteConfigurationFromPreferances() {

        boolean isDeleted = AppPreferences.getInstance().removeKey("configuration");
        return isDeleted;
    }

    /**
     * this method check wheter last configuartion used exists in share Preferences or not.
     * @return
     */
    public boolean isConfigurationExistsInPreferences() {



        boolean isExists = AppPreferences.getInstance().isConfigurationExists();
        return isExists;

    }

    /**
     * this method will return configuration stored in shared preferances.
     * @return
     */
    public Configuration getConfigurationInPreferences() {

        Configuration configuration = null;
        // Returns null when AppPreferences reports no stored configuration, so callers that chain
        // getServer() need one to exist.
        if(isConfigurationExistsInPreferences()) {

            Gson gson = new Gson();
            Type type = new TypeToken<Configuration>() {}.getType();
            String json = AppPreferences.getInstance().getString("configuration");

            configuration = gson.fromJson(json, type);
        }

        return configuration;
    }
}
