/*
 * Turns an exception into a message for the user, preferring the server's detail text and mapping
 * a few known server messages to localised app strings.
 */
package com.st.liferaydocumentmanager.utils;

import com.liferay.mobile.android.exception.ServerException;
import com.st.App;
import com.st.liferaydocumentmanager.R;

public class ErrorMessageUtil {


    public static String getErrorString(Exception ex) {
        String errorMessage = ex.getLocalizedMessage();

        if (ex instanceof ServerException) {

            // For server errors, the detail takes precedence over the exception message.
            if (((ServerException) ex).getDetail() != null) {
                errorMessage = (((ServerException) ex).getDetail());


            } else {
                errorMessage = ex.getMessage();
            }

            // override some messages which need to be override by apps
            // perspective.
            switch (errorMessage) {
                case "com.liferay.portal.security.auth.PrincipalException":
                    errorMessage = App.getContext().getString(R.string.error_not_have_necessory_permission);
                    break;
                case "Invalid authentication token":
                    errorMessage = App.getContext().getString(R.string.error_can_not_connect_to_server);
                    break;
                case "java.lang.NullPointerException":
                    errorMessage = App.getContext().getString(R.string.message_error_occured);
                    break;
            }
        }else{
            // Non-server exceptions without a localised message fall back to the generic error
            // string.
            if(errorMessage == null){
                errorMessage = App.getContext().getString(R.string.message_error_occured);
            }
        }
        return errorMessage;
    }

}
