/*
 * Holds one portal contact record. It is filled either through setters or, all at once, by the
 * JSONObject constructor. Identifiers stay strings, birthday and the two dates stay doubles, and
 * male is a boolean. The JSON constructor reads each key with an org.json opt method, so absent
 * keys never throw: strings become empty, the boolean false and doubles NaN. The no-arg
 * constructor instead leaves every string null and every number zero, so callers must handle both
 * forms. Serializable lets whole instances pass through Java serialization.
 */
package com.st.liferaydocumentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A class that stores the account information.  
 */
public class Contact implements Serializable {
	
	/**
	 * Ids are strings even when the JSON holds numbers, since optString turns 20155 into "20155".
	 * Compare them with equals, not numerically.
	 */
	private String userId;
	private String classNameId;
	private String companyId;
	private String parentContactId;
	private String accountId;
	/**
	 * A missing "male" key reads as false, so absence cannot be told apart from false.
	 */
	private boolean male;
	/**
	 * Dates and birthday are kept exactly as the server sends them, with no unit conversion here.
	 * optDouble gives NaN for a missing or non-numeric value, and NaN equals nothing, so test with
	 * Double.isNaN first.
	 */
	private double birthday;
	private String smsSn;
	private String facebookSn;
	private String jabberSn;
	private String skypeSn;
	private String twitterSn;
	// Portals before 7.0 keep these messenger names too.
	private String aimSn;
	/**
	 * Like aimSn, these fields have getters but no setters, so only the JSON constructor fills
	 * them; after the no-arg constructor they stay null.
	 */
	private String icqSn;
	private String msnSn;
	private String mySpaceSn;
	private String ymSn;
	private String jobTitle;
	private String jobClass;
	private String hoursOfOperation;
	private double modifiedDate;
	private String prefixId;
	private String suffixId;
	private String contactId;
	private double createDate;
	private String classPK;
	/**
	 * Kept as text and never parsed or compared here.
	 */
	private String mvccVersion;
	private String employeeStatusId;
	private String middleName;
	private String firstName;
	private String lastName;
	private String emailAddress;
	private String employeeNumber;
	private String userName;
	
	/**
	 * Constructor.
	 */
	public Contact() {}
	
	/**
	 * Constructor.
	 *
	 * @param jsonObject JSON dictionary with attributes to deserialize object from
	 */
	public Contact(JSONObject jsonObject) {
		// Each key is read on its own and none depends on another, so the order of these lines has
		// no effect. A key spelled differently in the JSON just leaves the default.
		this.male = jsonObject.optBoolean("male");
		this.facebookSn = jsonObject.optString("facebookSn");
		this.birthday = jsonObject.optDouble("birthday");
		this.accountId = jsonObject.optString("accountId");
		this.employeeNumber = jsonObject.optString("employeeNumber");
		this.jobClass = jsonObject.optString("jobClass");
		this.jabberSn = jsonObject.optString("jabberSn");
		this.prefixId = jsonObject.optString("prefixId");
		this.suffixId = jsonObject.optString("suffixId");
		this.companyId = jsonObject.optString("companyId");
		this.employeeStatusId = jsonObject.optString("employeeStatusId");
		this.emailAddress = jsonObject.optString("emailAddress");
		this.hoursOfOperation = jsonObject.optString("hoursOfOperation");
		this.skypeSn = jsonObject.optString("skypeSn");
		this.modifiedDate = jsonObject.optDouble("modifiedDate");
		this.parentContactId = jsonObject.optString("parentContactId");
		this.classNameId = jsonObject.optString("classNameId");
		this.smsSn = jsonObject.optString("smsSn");
		this.contactId = jsonObject.optString("contactId");
		this.twitterSn = jsonObject.optString("twitterSn");
		// Servers that omit these legacy keys leave empty strings here, not null.
		this.aimSn = jsonObject.optString("aimSn");
		this.icqSn = jsonObject.optString("icqSn");
		this.msnSn = jsonObject.optString("msnSn");
		this.mySpaceSn = jsonObject.optString("mySpaceSn");
		this.ymSn = jsonObject.optString("ymSn");
		this.middleName = jsonObject.optString("middleName");
		this.jobTitle = jsonObject.optString("jobTitle");
		this.firstName = jsonObject.optString("firstName");
		this.userName = jsonObject.optString("userName");
		this.classPK = jsonObject.optString("classPK");
		this.createDate = jsonObject.optDouble("createDate");
		this.mvccVersion = jsonObject.optString("mvccVersion");
		this.lastName = jsonObject.optString("lastName");
		// An empty JSONObject yields a Contact with all strings empty, male false and all three
		// doubles NaN.
		this.userId = jsonObject.optString("userId");
	}
	
	/**
	 * Uses a get prefix rather than is, and returns false for both a missing key and a real false.
	 */
	public boolean getMale() {
		return this.male;
	}
	
	public void setMale(boolean male) {
		this.male = male;
	}
	
	public String getFacebookSn() {
		return this.facebookSn;
	}
	
	public void setFacebookSn(String facebookSn) {
		this.facebookSn = facebookSn;
	}
	
	/**
	 * Returns NaN when the JSON lacked the key, but 0 after the no-arg constructor.
	 */
	public double getBirthday() {
		return this.birthday;
	}
	
	public void setBirthday(double birthday) {
		this.birthday = birthday;
	}
	
	public String getAccountId() {
		return this.accountId;
	}
	
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public String getEmployeeNumber() {
		return this.employeeNumber;
	}
	
	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}
	
	public String getJobClass() {
		return this.jobClass;
	}
	
	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}
	
	public String getJabberSn() {
		return this.jabberSn;
	}
	
	public void setJabberSn(String jabberSn) {
		this.jabberSn = jabberSn;
	}
	
	public String getPrefixId() {
		return this.prefixId;
	}
	
	public void setPrefixId(String prefixId) {
		this.prefixId = prefixId;
	}
	
	public String getSuffixId() {
		return this.suffixId;
	}
	
	public void setSuffixId(String suffixId) {
		this.suffixId = suffixId;
	}
	
	public String getCompanyId() {
		return this.companyId;
	}
	
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	public String getEmployeeStatusId() {
		return this.employeeStatusId;
	}
	
	public void setEmployeeStatusId(String employeeStatusId) {
		this.employeeStatusId = employeeStatusId;
	}
	
	public String getEmailAddress() {
		return this.emailAddress;
	}
	
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	
	public String getHoursOfOperation() {
		return this.hoursOfOperation;
	}
	
	public void setHoursOfOperation(String hoursOfOperation) {
		this.hoursOfOperation = hoursOfOperation;
	}
	
	public String getSkypeSn() {
		return this.skypeSn;
	}

	/**
	 * The legacy messenger getters return null or empty text for contacts that lack these names.
	 */
	public String getAimSn() {
		return this.aimSn;
	}

	public String getIcqSn() {
		return this.icqSn;
	}

	public String getMsnSn() {
		return this.msnSn;
	}

	public String getMySpaceSn() {
		return this.mySpaceSn;
	}

	public String getYmSn() {
		return this.ymSn;
	}
	
	public void setSkypeSn(String skypeSn) {
		this.skypeSn = skypeSn;
	}
	
	/**
	 * The same NaN rule as birthday applies.
	 */
	public double getModifiedDate() {
		return this.modifiedDate;
	}
	
	public void setModifiedDate(double modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	public String getParentContactId() {
		return this.parentContactId;
	}
	
	public void setParentContactId(String parentContactId) {
		this.parentContactId = parentContactId;
	}
	
	public String getClassNameId() {
		return this.classNameId;
	}
	
	public void setClassNameId(String classNameId) {
		this.classNameId = classNameId;
	}
	
	public String getSmsSn() {
		return this.smsSn;
	}
	
	public void setSmsSn(String smsSn) {
		this.smsSn = smsSn;
	}
	
	public String getContactId() {
		return this.contactId;
	}
	
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	
	public String getTwitterSn() {
		return this.twitterSn;
	}
	
	public void setTwitterSn(String twitterSn) {
		this.twitterSn = twitterSn;
	}
	
	public String getMiddleName() {
		return this.middleName;
	}
	
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	
	public String getJobTitle() {
		return this.jobTitle;
	}
	
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	
	public String getFirstName() {
		return this.firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getClassPK() {
		return this.classPK;
	}
	
	public void setClassPK(String classPK) {
		this.classPK = classPK;
	}
	
	/**
	 * NaN when the JSON lacked the key.
	 */
	public double getCreateDate() {
		return this.createDate;
	}
	
	public void setCreateDate(double createDate) {
		this.createDate = createDate;
	}
	
	public String getMvccVersion() {
		return this.mvccVersion;
	}
	
	public void setMvccVersion(String mvccVersion) {
		this.mvccVersion = mvccVersion;
	}
	
	public String getLastName() {
		return this.lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	/**
	 * Text, not a number, even though the portal sends a numeric id.
	 */
	public String getUserId() {
		return this.userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
