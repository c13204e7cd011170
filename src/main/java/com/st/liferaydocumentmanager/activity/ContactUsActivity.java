/*
 * Shows a fixed web page in a WebView with its own back, forward and refresh image buttons.
 * setupBrowserSettings installs the inner WebClient before loading, so each page start opens a
 * progress dialog and each finish or error closes it. The shared pDialog field holds that dialog
 * and is null when none is shown. After a page finishes, WebClient shows the back and forward
 * buttons only when the history allows that move.
 */
package com.st.liferaydocumentmanager.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.st.liferaydocumentmanager.R;

/**
 * This class is use to display Web view
 */
public class ContactUsActivity extends LDMBaseActivity implements View.OnClickListener {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgForward)
    ImageView imgForward;

    @BindView(R.id.imgRefresh)
    ImageView imgRefresh;
    /**
     * The open progress dialog, or null; because showDialog and hideDialog share it, at most one
     * dialog is open at a time.
     */
    SweetAlertDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        setupBrowserSettings();
        setUpListeners();
        getSupportActionBar().setTitle(getString(R.string.surekha_technologies));

    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves its spinner, which goes with the screen.
        hideDialog();
        super.onDestroy();
    }

    private void setUpListeners() {
        imgBack.setOnClickListener(this);
        imgForward.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
    }

    private void setupBrowserSettings() {
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled so scripted pages run; the wide viewport with overview mode lays
        // the page out at its own width and zooms out to fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // The client is set before loadUrl so that the first page's start and finish events reach
        // the dialog handling.
        webView.setWebViewClient(new WebClient());
        webView.loadUrl("http://www.company.example");
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than these three match no case and are ignored.
        switch (v.getId()) {
            case R.id.imgBack:
                handleBackPressEvent();
                break;

            case R.id.imgForward:
                hanbleForwardPressEvent();
                break;

            case R.id.imgRefresh:
                handleRefresshEvent();
                break;
        }
    }

    private void handleRefresshEvent() {
        webView.reload();
    }

    private void hanbleForwardPressEvent() {
        // Moving only when the history allows means a tap at either end of the history does
        // nothing.
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void handleBackPressEvent() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void hideDialog() {
        // Clearing the field after dismissal makes a repeat call do nothing.
        if (pDialog != null) {
            pDialog.hide();
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void showDialog() {
        // A page that starts again before it finished, as on a redirect, replaces its spinner.
        hideDialog();
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.dg_please_wait));
        // The dialog is cancelable, so the user can close it with back while a slow page keeps
        // loading.
        pDialog.setCancelable(true);
        pDialog.show();
    }


    public class WebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showDialog();
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Closes the dialog on a load error so it does not stay over the failed page.
            hideDialog();
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            hideDialog();

            // GONE removes the button from the layout rather than leaving an empty space where it
            // was.
            if (view.canGoBack()) {
                imgBack.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.GONE);

            }

            if (view.canGoForward()) {
                imgForward.setVisibility(View.VISIBLE);

            } else {
                imgForward.setVisibility(View.GONE);
            }


            super.onPageFinished(view, url);

        }
    }
}
