/*
 * Reads connection state from the Android connectivity and Wi-Fi services. checkInternetConnection
 * queries the active network and caches it, getActiveNetworkType maps that cached network to an
 * enum, getRemoteURLStatus tries a direct HTTP connection, and getWifiSSID reads the current Wi-Fi
 * link. The constructor replaces a shared static instance, and getInstance creates one only if
 * none exists yet.
 */
package com.st.liferaydocumentmanager.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectivityStatus {
  public static final String ACTION_CONN_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

  private static ConnectivityStatus statusInstance;
  private ConnectivityManager manager;
  private NetworkInfo activeNetwork;
  private boolean isAvailable;
  private WifiManager wifiManager;
  public enum ConnectivityConstant {
    WIFI,
    MOBILE,
    WIMAX,
    NO_CONNECTION,
  }

  public ConnectivityStatus(Context context) {
    statusInstance = this;
    manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    isAvailable= false;
  }

  public static ConnectivityStatus getInstance(Context context) {
    if (statusInstance == null)
      statusInstance = new ConnectivityStatus(context);

    return statusInstance;
  }

  public boolean checkInternetConnection() {

    activeNetwork = manager.getActiveNetworkInfo();
    // Requires the network to be fully connected; a network that is still connecting counts as
    // unavailable.
    isAvailable = activeNetwork != null && activeNetwork.isConnectedOrConnecting() && activeNetwork.isConnected();
    return isAvailable;
  }

  public ConnectivityConstant getActiveNetworkType() {

    // Reuses the network cached by an earlier checkInternetConnection call, so the type reflects
    // the network seen at that call; only when nothing is cached is the service asked again.
    if (activeNetwork == null)
      activeNetwork = manager.getActiveNetworkInfo();
    // With no active network at all there is no connection.
    if (activeNetwork == null)
      return ConnectivityConstant.NO_CONNECTION;

		// map the active network type
    return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ?
        ConnectivityConstant.WIFI : activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX ?
        ConnectivityConstant.WIMAX : activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE ?
        ConnectivityConstant.MOBILE : ConnectivityConstant.NO_CONNECTION;

  }

  /**
   * Blocks the calling thread for up to the timeouts. It returns true as soon as connect()
   * succeeds, without reading a response code, and returns false on any throwable.
   */
  public boolean getRemoteURLStatus(String strUrl) {

    boolean bStatus = false;

    HttpURLConnection httpConn = null;

    try {
      URL url = new URL(strUrl);
      httpConn = (HttpURLConnection) url.openConnection();
      // Both the connect and the read timeouts are 10000 ms.
      httpConn.setConnectTimeout(10000);
      httpConn.setReadTimeout(10000);
      httpConn.setAllowUserInteraction(false);
      httpConn.setInstanceFollowRedirects(true);
      httpConn.connect();
      bStatus = true;
    } catch (MalformedURLException malformedURLException) {
      bStatus = false;

    } catch (IOException ioException) {
      bStatus = false;

    } catch (Throwable throwable) {
      bStatus = false;

    } finally {
      if (httpConn != null) {
        httpConn.disconnect();
      }
    }
    return bStatus;
  }

  public String getWifiSSID() {

    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    // Returns the SSID only once the Wi-Fi handshake has completed; otherwise it returns null.
    if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
      return wifiInfo.getSSID();
    }
    return null;
  }
}
