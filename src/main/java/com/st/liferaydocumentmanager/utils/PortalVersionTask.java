/*
 * Fetches the portal version on a background thread, using a session from UserManager, and reports
 * it to an AsyncResponse delegate. doInBackground installs an IntegerCallback on the session, then
 * calls PortalVersionUtil.getPortalVersion directly. The returned number reaches the delegate
 * through onPostExecute on the UI thread. A failure calls processFailed from the worker thread and
 * returns 0, which onPostExecute skips.
 */
package com.st.liferaydocumentmanager.utils;

import android.os.AsyncTask;

import com.liferay.mobile.android.callback.typed.IntegerCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.util.PortalVersionUtil;
import com.st.liferaydocumentmanager.global.Constants;

public class PortalVersionTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Set once a version has been delivered; onSuccess checks it so the callback path delivers at
     * most one value.
     */
    private boolean isResultFound = false;
    /**
     * Private so that every task is created with a delegate.
     */
    private PortalVersionTask(){

    }

    public interface AsyncResponse {
        void processFinish(int output);
        void processFailed(Exception exception);

    }

    public AsyncResponse delegate = null;

    public PortalVersionTask(AsyncResponse delegate){
        this.delegate = delegate;
    }


    @Override
    protected Integer doInBackground(Void... params) {

        int finalResult = Constants.PORTAL_VERSION_62;

        try {
            Session session = UserManager.getInstance().getSession();
            session.setCallback(new IntegerCallback() {
                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    delegate.processFailed(exception);
                }

                @Override
                public void onSuccess(Integer object) {
                    System.out.print(object);
                    if(!isResultFound) {
                        delegate.processFinish(object);
                        isResultFound = true;
                    }
                }
            });

            finalResult = PortalVersionUtil.getPortalVersion(session);
            System.out.print(finalResult);



        } catch (Exception exception) {
            exception.printStackTrace();
            delegate.processFailed(exception);
            // A failure has no version, so onPostExecute reports none.
            finalResult = 0;
        }

        return finalResult;
    }


    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // 0 marks failure, so only real versions reach processFinish.
        if(integer != 0) {
            delegate.processFinish(integer);
            isResultFound = true;
        }
    }

}
