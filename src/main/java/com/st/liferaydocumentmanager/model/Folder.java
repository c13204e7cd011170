/*
 * Holds one folder record read from a JSON object, one field per key, plus a local selection flag
 * the JSON never fills. The JSON constructor reads every key with the org.json opt methods, so a
 * missing key never throws: Strings get "", doubles get NaN and booleans get false. The
 * no-argument constructor instead leaves null, 0.0 and false, so the two ways of building an
 * object report an absent value differently. Each field is then read and replaced only through its
 * own getter and setter, and no method ties one field to another.
 */
package com.st.liferaydocumentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Folder implements Serializable {
    /**
     * Not filled by the JSON constructor: it starts false and changes only through setIsSelected.
     */
    private boolean isSelected = false;
    private String userId;
    /**
     * optDouble turns a JSON integer such as 0 into 0.0 and an absent or unparsable value into
     * NaN; since NaN == NaN is false, test for it with Double.isNaN.
     */
    private double status;
    private String statusByUserName;
    private String treePath;
    /**
     * As a String, an id read by optString keeps every digit of a JSON number such as
     * 12345678901234567, which a double cannot hold exactly above 2^53.
     */
    private String folderId;
    private boolean hidden;
    private String statusByUserId;
    private String uuid;
    private String companyId;
    private String name;
    /**
     * A whole-number date up to 2^53, such as 1500000000000, is stored exactly; a missing one
     * reads as NaN, not 0.
     */
    private double lastPublishDate;
    private double modifiedDate;
    private boolean mountPoint;
    private String defaultFileEntryTypeId;
    private String parentFolderId;
    private double statusDate;
    private String groupId;
    private double createDate;
    private double lastPostDate;
    private double restrictionType;
    private String userName;
    private String repositoryId;
    private String description;
    
    /**
     * Leaves Strings null, doubles 0.0 and booleans false; a check for "" or NaN will not flag the
     * fields of an object built here and never set.
     */
    public Folder(){
    
    }
    
    /**
     * Reads each key once; an absent key gives the default rather than an exception, keys not
     * listed are ignored, and a null folderObj throws NullPointerException on the first call.
     */
    public Folder(JSONObject folderObj){
        this.userId = folderObj.optString("userId");
    this.status = folderObj.optDouble("status");
    this.statusByUserName = folderObj.optString("statusByUserName");
    this.treePath = folderObj.optString("treePath");
    this.folderId = folderObj.optString("folderId");
    // optBoolean accepts a JSON boolean or the text "true" or "false" in any case; any other
    // value, such as the number 1, yields false.
    this.hidden = folderObj.optBoolean("hidden");
    this.statusByUserId = folderObj.optString("statusByUserId");
    this.uuid = folderObj.optString("uuid");
    this.companyId = folderObj.optString("companyId");
    this.name = folderObj.optString("name");
    this.lastPublishDate = folderObj.optDouble("lastPublishDate");
    this.modifiedDate = folderObj.optDouble("modifiedDate");
    this.mountPoint = folderObj.optBoolean("mountPoint");
    this.defaultFileEntryTypeId = folderObj.optString("defaultFileEntryTypeId");
    this.parentFolderId = folderObj.optString("parentFolderId");
    this.statusDate = folderObj.optDouble("statusDate");
    this.groupId = folderObj.optString("groupId");
    this.createDate = folderObj.optDouble("createDate");
    this.lastPostDate = folderObj.optDouble("lastPostDate");
    this.restrictionType = folderObj.optDouble("restrictionType");
    this.userName = folderObj.optString("userName");
    this.repositoryId = folderObj.optString("repositoryId");
    this.description = folderObj.optString("description");
    
    }
    
    public boolean getIsSelected(){
        return this.isSelected;
    }
    
    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }
    
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * Returns NaN when the JSON lacked status, so a comparison such as getStatus() == 0 is false
     * in that case.
     */
    public double getStatus() {
        return this.status;
    }

    public void setStatus(double status) {
        this.status = status;
    }
    public String getStatusByUserName() {
        return this.statusByUserName;
    }

    public void setStatusByUserName(String statusByUserName) {
        this.statusByUserName = statusByUserName;
    }
    public String getTreePath() {
        return this.treePath;
    }

    public void setTreePath(String treePath) {
        this.treePath = treePath;
    }
    /**
     * Returns "" when the JSON lacked folderId, but null for an object from the no-argument
     * constructor whose id was never set.
     */
    public String getFolderId() {
        return this.folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
    public boolean getHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    public String getStatusByUserId() {
        return this.statusByUserId;
    }

    public void setStatusByUserId(String statusByUserId) {
        this.statusByUserId = statusByUserId;
    }
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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
    public double getLastPublishDate() {
        return this.lastPublishDate;
    }

    public void setLastPublishDate(double lastPublishDate) {
        this.lastPublishDate = lastPublishDate;
    }
    public double getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
    public boolean getMountPoint() {
        return this.mountPoint;
    }

    public void setMountPoint(boolean mountPoint) {
        this.mountPoint = mountPoint;
    }
    public String getDefaultFileEntryTypeId() {
        return this.defaultFileEntryTypeId;
    }

    public void setDefaultFileEntryTypeId(String defaultFileEntryTypeId) {
        this.defaultFileEntryTypeId = defaultFileEntryTypeId;
    }
    /**
     * Follows the same "" versus null rule as getFolderId; the value is not checked against any
     * other folder's id.
     */
    public String getParentFolderId() {
        return this.parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }
    public double getStatusDate() {
        return this.statusDate;
    }

    public void setStatusDate(double statusDate) {
        this.statusDate = statusDate;
    }
    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public double getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }
    public double getLastPostDate() {
        return this.lastPostDate;
    }

    public void setLastPostDate(double lastPostDate) {
        this.lastPostDate = lastPostDate;
    }
    public double getRestrictionType() {
        return this.restrictionType;
    }

    public void setRestrictionType(double restrictionType) {
        this.restrictionType = restrictionType;
    }
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getRepositoryId() {
        return this.repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }
    public String getDescription() {
        return this.description;
    }

    /**
     * Stores the value as given, null included; like every setter here, it does no checking.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
