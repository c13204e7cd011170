/*
 * Shows a web page in a dialog. newInstance stores the URL and title in the fragment's arguments.
 * onCreateView reads both back, sets the dialog title and returns a new WebView loading the URL.
 * Because arguments are restored on recreation, the same page loads again after a configuration
 * change.
 */
package com.st.liferaydocumentmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog that shows a document's preview URL in a WebView.
 */
public class DocumentPreviewFragment extends DialogFragment {

    public static final String TAG = DocumentPreviewFragment.class.getSimpleName();

    /**
     * The keys under which newInstance stores the values that onCreateView reads back.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    public static DocumentPreviewFragment newInstance(String url, String title) {
        DocumentPreviewFragment fragment = new DocumentPreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the fragment to be shown as a dialog, since the title goes on getDialog().
        getDialog().setTitle(getArguments().getString(ARG_TITLE));
        WebView webView = new WebView(getActivity());
        // With a WebViewClient set, links followed in the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
