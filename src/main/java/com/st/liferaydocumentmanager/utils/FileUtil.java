/*
 * Builds document preview and thumbnail URLs from the server of the last-used configuration, which
 * must be stored or the getServer call fails.
 */
package com.st.liferaydocumentmanager.utils;

import android.net.Uri;

import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.model.Server;

public class FileUtil {

    public static String getPreviewURlString(File file) {

        StringBuffer stringBuffer = new StringBuffer();

        Server server = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer();


        // Yields serverURL/documents/groupId/folderId/encodedTitle/uuid, e.g. group 20, folder 30
        // and title "a b.pdf" give .../documents/20/30/a%20b.pdf/uuid; Uri.encode keeps spaces and
        // slashes in titles from breaking the path.
        stringBuffer.append(server.getURL()).append("/documents/").append(file.getGroupId()).append("/")
                .append(file.getFolderId()).append("/")
                .append(Uri.encode(file.getTitle())).append("/")
                .append(file.getUuid());


        return stringBuffer.toString();
    }

    public static String getThumbnailUrl(File file) {

        StringBuffer stringBuffer = new StringBuffer();

        Server server = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer();


        // Same path as the preview, followed by the version and imageThumbnail=1 query parameters.
        stringBuffer.append(server.getURL()).append("/documents/").append(file.getGroupId()).append("/")
                .append(file.getFolderId()).append("/")
                .append(Uri.encode(file.getTitle())).append("/")
                .append(file.getUuid()).append("?version=").append(file.getVersion())
                .append("&imageThumbnail=1");

        return stringBuffer.toString();
    }
}
