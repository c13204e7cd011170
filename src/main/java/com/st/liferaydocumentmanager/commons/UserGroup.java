/*
 * Declares the operations a user-group backend supplies: listing web sites, fetching a site logo
 * by id, and requesting layout sets for groups through a batch callback.
 */
package com.st.liferaydocumentmanager.commons;

import com.liferay.mobile.android.callback.BatchCallback;
import com.st.liferaydocumentmanager.LayoutSet;
import com.st.liferaydocumentmanager.model.WebSite;

import java.util.List;

public interface UserGroup {

    public WebSite[] getWebSites();

    public void getSiteLogo(long logoId);

    public LayoutSet getLayoutSet(List<Integer> groupIds, boolean isPrivate, BatchCallback batchCallback);
}
