/*
 * Builds the site logo image URL from the server of the last-used configuration.
 */
package com.st.liferaydocumentmanager.utils;

import com.st.liferaydocumentmanager.model.Server;

public class WetSiteUtil {

    public static String getLogoUrl(int logoId) {

        StringBuffer stringBuffer = new StringBuffer();

        Server server = ConfigurationManager.getInstance().getConfigurationInPreferences().getServer();

        // For example, logo id 15 gives serverURL/image/layout_set_logo?img_id=15.
        stringBuffer.append(server.getURL());
        stringBuffer.append("/image/");
        stringBuffer.append("layout_set_logo?img_id=");
        stringBuffer.append(logoId);

        return stringBuffer.toString();

    }
}
