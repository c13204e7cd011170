package com.st.liferaydocumentmanager.commons.V62;

import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.layoutset.LayoutSetService;
import com.st.liferaydocumentmanager.LayoutSet;
import com.st.liferaydocumentmanager.commons.UserGroup;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.List;

public class UserGroupImpl implements UserGroup {

    private LayoutSet layoutSet = null;
    public WebSite[] getWebSites(){
        return new WebSite[0];
    }

    public void getSiteLogo(long logoId){

    }
    /**
     * Queues one updateSettings call per id in groupIds on a batch session and sends them all in a
     * single invoke. Results reach the caller only through batchCallback; the method returns null,
     * and errors are printed, not thrown.
     */
    public LayoutSet getLayoutSet(List<Integer> groupIds, boolean isPrivate, BatchCallback batchCallback){
        try {
            Session session = UserManager.getInstance().getSession();
            BatchSessionImpl batchSession = new BatchSessionImpl(session);

            LayoutSetService layoutSetService = new LayoutSetService(batchSession);
            // The callback has to be on the batch session before invoke, or the batch result has
            // nowhere to go.
            batchSession.setCallback(batchCallback);

            // Every id is read with the private flag asked for.
            for(int groupId: groupIds) {
                layoutSetService.updateSettings(groupId, isPrivate, null);
            }

            // An empty list still invokes the batch, with no calls queued.
            batchSession.invoke();

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
