/*
 * Holds one record read from a JSON object, one field per key, plus a LayoutSet reference that is
 * attached separately. The JSON constructor fills every other field with the org.json opt methods,
 * so an absent key gives "", NaN or false rather than an exception, and it sets the LayoutSet to
 * null. That reference changes only through setLayoutSet, so getLayoutSet returns null until a
 * caller attaches one. The no-argument constructor also leaves it null, along with null Strings,
 * 0.0 doubles and false booleans.
 */
package com.st.liferaydocumentmanager.model;

import com.st.liferaydocumentmanager.LayoutSet;

import java.io.Serializable;

import org.json.JSONObject;

public class WebSite implements Serializable {
    private String parentGroupId;
    private boolean manualMembership;
    private boolean active;
    private boolean site;
    private String treePath;
    private String liveGroupId;
    private boolean inheritContent;
    private String uuid;
    /**
     * Numeric values are doubles; a JSON integer such as 2 becomes 2.0 and a missing one becomes
     * NaN.
     */
    private double membershipRestriction;
    private String companyId;
    private String name;
    private double remoteStagingGroupCount;
    private double type;
    /**
     * Read from its own key; the constructor does not derive it from name.
     */
    private String nameCurrentValue;
    private String descriptiveName;
    private String classNameId;
    private String descriptionCurrentValue;
    private String groupKey;
    private String creatorUserId;
    /**
     * Kept as a String, so optString preserves every digit of a large numeric id such as
     * 12345678901234567.
     */
    private String groupId;
    private String classPK;
    private String mvccVersion;
    private String friendlyURL;
    private String description;
    /**
     * Not part of the JSON; it is set only through setLayoutSet and may be null.
     */
    private LayoutSet layoutSet;

    /**
     * Leaves Strings null, doubles 0.0, booleans false and layoutSet null.
     */
    public WebSite() {
    }

    /**
     * A null webSiteObj throws NullPointerException at the first call; keys not listed below are
     * ignored.
     */
    public WebSite(JSONObject webSiteObj){
        this.parentGroupId = webSiteObj.optString("parentGroupId");
        // optBoolean gives true only for a JSON true or the text "true" in any case; anything
        // else, absence included, gives false.
        this.manualMembership = webSiteObj.optBoolean("manualMembership");
        this.active = webSiteObj.optBoolean("active");
        this.site = webSiteObj.optBoolean("site");
        this.treePath = webSiteObj.optString("treePath");
        this.liveGroupId = webSiteObj.optString("liveGroupId");
        this.inheritContent = webSiteObj.optBoolean("inheritContent");
        this.uuid = webSiteObj.optString("uuid");
        this.membershipRestriction = webSiteObj.optDouble("membershipRestriction");
        this.companyId = webSiteObj.optString("companyId");
        this.name = webSiteObj.optString("name");
        this.remoteStagingGroupCount = webSiteObj.optDouble("remoteStagingGroupCount");
        // A missing or non-numeric type becomes NaN, and NaN matches no == test, so a switch on
        // (int) getType() would see 0.
        this.type = webSiteObj.optDouble("type");
        this.nameCurrentValue = webSiteObj.optString("nameCurrentValue");
        this.descriptiveName = webSiteObj.optString("descriptiveName");
        this.classNameId = webSiteObj.optString("classNameId");
        this.descriptionCurrentValue = webSiteObj.optString("descriptionCurrentValue");
        this.groupKey = webSiteObj.optString("groupKey");
        this.creatorUserId = webSiteObj.optString("creatorUserId");
        this.groupId = webSiteObj.optString("groupId");
        this.classPK = webSiteObj.optString("classPK");
        this.mvccVersion = webSiteObj.optString("mvccVersion");
        this.friendlyURL = webSiteObj.optString("friendlyURL");
        this.description = webSiteObj.optString("description");
        // Starts with no LayoutSet; one must be attached with setLayoutSet before getLayoutSet
        // returns anything but null.
        this.layoutSet = null;
    }
    public LayoutSet getLayoutSet() {
        return this.layoutSet;
    }

    /**
     * Replaces any earlier LayoutSet; passing null detaches it.
     */
    public void setLayoutSet(LayoutSet layoutSet) {
        this.layoutSet = layoutSet;
    }
    public String getParentGroupId() {
        return this.parentGroupId;
    }

    public void setParentGroupId(String parentGroupId) {
        this.parentGroupId = parentGroupId;
    }
    public boolean getManualMembership() {
        return this.manualMembership;
    }

    public void setManualMembership(boolean manualMembership) {
        this.manualMembership = manualMembership;
    }
    /**
     * Returns false both for an explicit false and for a missing active key.
     */
    public boolean getActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    public boolean getSite() {
        return this.site;
    }

    public void setSite(boolean site) {
        this.site = site;
    }
    public String getTreePath() {
        return this.treePath;
    }

    public void setTreePath(String treePath) {
        this.treePath = treePath;
    }
    public String getLiveGroupId() {
        return this.liveGroupId;
    }

    public void setLiveGroupId(String liveGroupId) {
        this.liveGroupId = liveGroupId;
    }
    public boolean getInheritContent() {
        return this.inheritContent;
    }

    public void setInheritContent(boolean inheritContent) {
        this.inheritContent = inheritContent;
    }
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    public double getMembershipRestriction() {
        return this.membershipRestriction;
    }

    public void setMembershipRestriction(double membershipRestriction) {
        this.membershipRestriction = membershipRestriction;
    }
    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns NaN when absent, so a test such as getRemoteStagingGroupCount() > 0 is false then,
     * as it is for a real 0.
     */
    public double getRemoteStagingGroupCount() {
        return this.remoteStagingGroupCount;
    }

    public void setRemoteStagingGroupCount(double remoteStagingGroupCount) {
        this.remoteStagingGroupCount = remoteStagingGroupCount;
    }
    public double getType() {
        return this.type;
    }

    public void setType(double type) {
        this.type = type;
    }
    public String getNameCurrentValue() {
        return this.nameCurrentValue;
    }

    public void setNameCurrentValue(String nameCurrentValue) {
        this.nameCurrentValue = nameCurrentValue;
    }
    public String getDescriptiveName() {
        return this.descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }
    public String getClassNameId() {
        return this.classNameId;
    }

    public void setClassNameId(String classNameId) {
        this.classNameId = classNameId;
    }
    public String getDescriptionCurrentValue() {
        return this.descriptionCurrentValue;
    }

    public void setDescriptionCurrentValue(String descriptionCurrentValue) {
        this.descriptionCurrentValue = descriptionCurrentValue;
    }
    public String getGroupKey() {
        return this.groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
    public String getCreatorUserId() {
        return this.creatorUserId;
    }

    public void setCreatorUserId(String creatorUserId) {
        this.creatorUserId = creatorUserId;
    }
    /**
     * Returns "" when the JSON had no groupId, or null on an object from the no-argument
     * constructor that was never set.
     */
    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getClassPK() {
        return this.classPK;
    }

    public void setClassPK(String classPK) {
        this.classPK = classPK;
    }
    public String getMvccVersion() {
        return this.mvccVersion;
    }

    public void setMvccVersion(String mvccVersion) {
        this.mvccVersion = mvccVersion;
    }
    /**
     * Returns the URL text exactly as the JSON held it; nothing here checks or normalizes its
     * form.
     */
    public String getFriendlyURL() {
        return this.friendlyURL;
    }

    public void setFriendlyURL(String friendlyURL) {
        this.friendlyURL = friendlyURL;
    }
    public String getDescription() {
        return this.description;
    }

    /**
     * Stores the value as given, null included; no setter in this class validates input.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
