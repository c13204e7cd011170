/*
 * Downloads a WebDAV file over HTTP with digest authentication on a background AsyncTask and
 * streams the bytes to a DownloadListener. downloadWebDAVFileWith builds the URL with the
 * inherited getWebDAVFileURL, parks the credentials, session and listener in static fields, then
 * starts an AsyncDownloader, which copies them when it is constructed. The task sends the GET and,
 * on a 200 reply, hands the response to transfer, which reports each chunk, a percentage and
 * completion. Success and failure are reported both to the listener and to the session's callback,
 * which must be a StringCallback.
 */
package com.st.liferaydocumentmanager.utils;

import android.os.AsyncTask;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.Session;
import com.st.liferaydocumentmanager.listeners.DownloadListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class DownloadUtil extends com.liferay.mobile.android.http.file.DownloadUtil {


    /**
     * Hand-off slots that are read only while an AsyncDownloader is constructed, so a later call
     * can overwrite them without affecting a download already running.
     */
    static Credentials credentials = null;
    static DownloadListener downloadListener = null;
    static Session session = null;
    private static class AsyncDownloader extends AsyncTask<String, Long, Boolean> {
        private static final int HTTP_OK = 200;
        // Each download keeps the listener, credentials and session that it was started with.
        private final Credentials credentials = DownloadUtil.credentials;
        private final DownloadListener downloadListener = DownloadUtil.downloadListener;
        private final Session session = DownloadUtil.session;


        /**
         * Uses only the first URL and always returns null; the outcome is reported through the
         * listener and the session callback instead.
         */
        protected Boolean doInBackground(String... urls) {

            String downloadUrl = urls[0];

            final DigestAuthenticator authenticator = new DigestAuthenticator(credentials);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Digest challenges are cached for this client so later requests can send
            // authentication before being challenged.
            Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
            OkHttpClient authenticatedClient = builder
                    .authenticator(new CachingAuthenticatorDecorator(new DispatchingAuthenticator.Builder()
                            .with("digest", authenticator)
                            .build(), authCache))
                    .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                    .build();

            Request request =
                    new Request.Builder()
                            .url(downloadUrl).get()
                            .build();
            Response response = null;
            try {
                response = authenticatedClient.newCall(request).execute();
                if (response.code() == HTTP_OK) {
                    transfer(response, downloadListener, session,null);
                } else {
                    response.close();
                    // Any status other than 200, including other 2xx codes, becomes an IOException
                    // such as "404 Not Found", so it goes through the same failure path.
                    throw new IOException(response.code() + " " + response.message());
                }
            } catch (IOException e) {
                downloadListener.downloadFailed(e);
                ((StringCallback) session.getCallback()).doFailure(e);
            }

            return null;
        }


    }

    /**
     * The static fields must be set before new AsyncDownloader(), because its field initialisers
     * copy them at that moment.
     */
    public static void downloadWebDAVFileWith(Credentials credentials, Session session, int versionCode, String groupFriendlyURL, String folderPath, String file, DownloadListener downloadListener) throws Exception {
        String fileURL = getWebDAVFileURL(session, versionCode, groupFriendlyURL, folderPath, file);
        DownloadUtil.downloadListener = downloadListener;
        DownloadUtil.credentials = credentials;
        DownloadUtil.session = session;
        new AsyncDownloader().execute(fileURL);

    }

    /**
     * Reads the body in chunks of up to 2048 bytes, optionally copies each chunk to okBuffer, and
     * reports progress to out; with out null, only the copy happens.
     */
    public static void transfer(Response in, DownloadListener out, Session session,BufferedSink okBuffer) throws IOException {
        Source source = null;
        InputStream input = in.body().byteStream();
        long size = in.body().contentLength();
        long total = 0;
        try {
            source = Okio.source(input);
            Buffer buffer = new Buffer();
            for (long read; (read = source.read(buffer, 2048)) != -1; ) {
                // readByteArray empties the buffer, so each pass handles only the bytes just read.
                byte[] bin = buffer.readByteArray();
                if(okBuffer != null) {
                    okBuffer.write(bin);
                }
                if(out!= null) {
                    // total is still the offset where this chunk starts, so the listener receives
                    // the chunk and its position before the count advances.
                    out.downloadProgress(bin, total);
                    total += bin.length;
                    if (size > 0) {
                        // Percentage uses integer division, e.g. total 4096 of size 10000 gives
                        // 409600 / 10000 = 40.
                        out.downloadProgress((int) ((total * 100) / size));
                    }
                    // With a known length, completion fires when the bytes seen equal the declared
                    // size.
                    if (size == total) {
                        out.downloadCompleted();
                        ((StringCallback)session.getCallback()).doSuccess("true");
                    }
                }//end of if

            }//end of for
            // With no content length (or none to read) the end of the stream completes it.
            if (out != null && size <= 0) {
                out.downloadCompleted();
                ((StringCallback)session.getCallback()).doSuccess("true");
            }
        } finally {
            source.close();
        }
    }
}
