package com.st.liferaydocumentmanager.commons.V7;

import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.layoutset.LayoutSetService;
import com.st.liferaydocumentmanager.LayoutSet;
import com.st.liferaydocumentmanager.commons.UserGroup;
import com.st.liferaydocumentmanager.model.WebSite;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.List;

public class UserGroupImpl implements UserGroup {
    public WebSite[] getWebSites(){
        return new WebSite[0];
    }

    public void getSiteLogo(long logoId){

    }
    /**
     * Queues one updateSettings call per id in groupIds and sends them in one batch request. The
     * outcome arrives only through batchCallback; the method returns null and only prints
     * exceptions.
     */
    public LayoutSet getLayoutSet(List<Integer> groupIds, boolean isPrivate, BatchCallback batchCallback){
        try {
            Session session = UserManager.getInstance().getSession();
            BatchSessionImpl batchSession = new BatchSessionImpl(session);

            // Set before invoke so the batch response is delivered to batchCallback.
            batchSession.setCallback(batchCallback);
            LayoutSetService layoutSetService = new LayoutSetService(batchSession);
            // The private flag is the one asked for.
            for(int groupId: groupIds) {
                layoutSetService.updateSettings(groupId, isPrivate, null);
            }

            batchSession.invoke();

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
