/*
 * Holds one document-library file entry read from the portal's JSON, plus a selection flag the app
 * keeps for itself. The JSON constructor fills every field except isSelected through org.json opt
 * methods, so missing keys give empty strings, false or NaN instead of exceptions. The no-arg
 * constructor leaves strings null, numbers zero and isSelected false. Size and ids are kept as
 * text, while dates and readCount are doubles. Serializable lets the object, including its
 * selection state, pass through Java serialization.
 */
package com.st.liferaydocumentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A class for temporary placing information about file.  
 */
public class File implements Serializable {
	
	/**
	 * Set only by setIsSelected, never from JSON, so a freshly parsed File starts unselected. The
	 * field is not transient, so a serialized copy keeps its selection.
	 */
	private boolean isSelected = false;
	private String userId;
	private boolean manualCheckInRequired;
	private String mimeType;
	private String title;
	private String largeImageId;
	private String folderId;
	private String smallImageId;
	private String treePath;
	private String extraSettings;
	private String fileEntryTypeId;
	private String uuid;
	private String companyId;
	private String fileEntryId;
	private String fileName;
	/**
	 * optDouble makes this NaN when the key is missing.
	 */
	private double lastPublishDate;
	/**
	 * A numeric size like 4096 arrives as "4096". Parse it before doing arithmetic, and note that
	 * the empty string from a missing key makes Long.parseLong throw NumberFormatException.
	 */
	private String size;
	private double modifiedDate;
	private String name;
	/**
	 * A count stored as double, and NaN when absent.
	 */
	private double readCount;
	private String classNameId;
	private String version;
	private String custom1ImageId;
	private String custom2ImageId;
	private String groupId;
	private String classPK;
	/**
	 * The raw server value with no unit conversion; check for NaN before building a Date.
	 */
	private double createDate;
	private String userName;
	private String extension;
	private String repositoryId;
	private String description;
	
	/**
	 * Constructor.
	 */
	public File() {};
	
	/**
	 * Constructor.
	 *
	 * @param jsonObject JSON dictionary with attributes to deserialize object from
	 */
	public File(JSONObject jsonObject) {
		// Each key is read independently, so reordering these lines changes nothing.
		this.userId = jsonObject.optString("userId");
		// A missing key gives false, which cannot be told apart from an explicit false.
		this.manualCheckInRequired = jsonObject.optBoolean("manualCheckInRequired");
		this.mimeType = jsonObject.optString("mimeType");
		this.title = jsonObject.optString("title");
		this.largeImageId = jsonObject.optString("largeImageId");
		this.folderId = jsonObject.optString("folderId");
		this.smallImageId = jsonObject.optString("smallImageId");
		this.treePath = jsonObject.optString("treePath");
		this.extraSettings = jsonObject.optString("extraSettings");
		this.fileEntryTypeId = jsonObject.optString("fileEntryTypeId");
		this.uuid = jsonObject.optString("uuid");
		this.companyId = jsonObject.optString("companyId");
		this.fileEntryId = jsonObject.optString("fileEntryId");
		this.fileName = jsonObject.optString("fileName");
		// The three optDouble reads share the NaN default for missing or non-numeric values.
		this.lastPublishDate = jsonObject.optDouble("lastPublishDate");
		// optString keeps whatever the JSON holds as text.
		this.size = jsonObject.optString("size");
		this.modifiedDate = jsonObject.optDouble("modifiedDate");
		this.name = jsonObject.optString("name");
		this.readCount = jsonObject.optDouble("readCount");
		this.classNameId = jsonObject.optString("classNameId");
		this.version = jsonObject.optString("version");
		this.custom1ImageId = jsonObject.optString("custom1ImageId");
		this.custom2ImageId = jsonObject.optString("custom2ImageId");
		this.groupId = jsonObject.optString("groupId");
		this.classPK = jsonObject.optString("classPK");
		this.createDate = jsonObject.optDouble("createDate");
		this.userName = jsonObject.optString("userName");
		this.extension = jsonObject.optString("extension");
		this.repositoryId = jsonObject.optString("repositoryId");
		// An empty JSONObject yields a File with all strings empty, booleans false and doubles
		// NaN.
		this.description = jsonObject.optString("description");
	}
	
	/**
	 * Reports the app-side selection only; it never reflects server data.
	 */
	public boolean getIsSelected() {
		return this.isSelected;
	}
	
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public String getUserId() {
		return this.userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public boolean getManualCheckInRequired() {
		return this.manualCheckInRequired;
	}
	
	public void setManualCheckInRequired(boolean manualCheckInRequired) {
		this.manualCheckInRequired = manualCheckInRequired;
	}
	
	public String getMimeType() {
		return this.mimeType;
	}
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getLargeImageId() {
		return this.largeImageId;
	}
	
	public void setLargeImageId(String largeImageId) {
		this.largeImageId = largeImageId;
	}
	
	public String getFolderId() {
		return this.folderId;
	}
	
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
	public String getSmallImageId() {
		return this.smallImageId;
	}
	
	public void setSmallImageId(String smallImageId) {
		this.smallImageId = smallImageId;
	}
	
	public String getTreePath() {
		return this.treePath;
	}
	
	public void setTreePath(String treePath) {
		this.treePath = treePath;
	}
	
	public String getExtraSettings() {
		return this.extraSettings;
	}
	
	public void setExtraSettings(String extraSettings) {
		this.extraSettings = extraSettings;
	}
	
	public String getFileEntryTypeId() {
		return this.fileEntryTypeId;
	}
	
	public void setFileEntryTypeId(String fileEntryTypeId) {
		this.fileEntryTypeId = fileEntryTypeId;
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
	
	public String getFileEntryId() {
		return this.fileEntryId;
	}
	
	public void setFileEntryId(String fileEntryId) {
		this.fileEntryId = fileEntryId;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public double getLastPublishDate() {
		return this.lastPublishDate;
	}
	
	public void setLastPublishDate(double lastPublishDate) {
		this.lastPublishDate = lastPublishDate;
	}
	
	/**
	 * Returns text; empty after JSON parsing without a size, null after the no-arg constructor.
	 */
	public String getSize() {
		return this.size;
	}
	
	public void setSize(String size) {
		this.size = size;
	}
	
	public double getModifiedDate() {
		return this.modifiedDate;
	}
	
	public void setModifiedDate(double modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns NaN when the JSON had no readCount.
	 */
	public double getReadCount() {
		return this.readCount;
	}
	
	public void setReadCount(double readCount) {
		this.readCount = readCount;
	}
	
	public String getClassNameId() {
		return this.classNameId;
	}
	
	public void setClassNameId(String classNameId) {
		this.classNameId = classNameId;
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getCustom1ImageId() {
		return this.custom1ImageId;
	}
	
	public void setCustom1ImageId(String custom1ImageId) {
		this.custom1ImageId = custom1ImageId;
	}
	
	public String getCustom2ImageId() {
		return this.custom2ImageId;
	}
	
	public void setCustom2ImageId(String custom2ImageId) {
		this.custom2ImageId = custom2ImageId;
	}
	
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
	
	/**
	 * NaN if absent from the JSON, 0 after the no-arg constructor.
	 */
	public double getCreateDate() {
		return this.createDate;
	}
	
	public void setCreateDate(double createDate) {
		this.createDate = createDate;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getExtension() {
		return this.extension;
	}
	
	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	public String getRepositoryId() {
		return this.repositoryId;
	}
	
	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}
	
	/**
	 * Empty rather than null when the JSON lacked a description.
	 */
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
}
