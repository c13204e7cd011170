/*
 * Holds one user record read from a JSON object, one field per key, and does nothing beyond
 * storing and returning values. The JSON constructor pulls each key through the org.json opt
 * methods, so a key the response lacks yields "", NaN or false instead of an exception. The
 * no-argument constructor leaves null, 0.0 and false instead. Counts and dates are kept as doubles
 * and ids as Strings. Every field has a matching getter and setter that neither validates nor
 * links values.
 */
package com.st.liferaydocumentmanager.model;

import java.io.Serializable;

import org.json.JSONObject;

public class User implements Serializable {
    /**
     * Ids are Strings filled by optString, which calls toString on a JSON number, so a long such
     * as 12345678901234567 keeps every digit.
     */
    private String contactId;
    private String portraitId;
    private String timeZoneId;
    private String facebookId;
    private String lastName;
    private String middleName;
    private String firstName;
    private String comments;
    private String uuid;
    /**
     * A count stored as a double: a JSON 3 becomes 3.0 and an absent key becomes NaN.
     */
    private double failedLoginAttempts;
    private boolean lockout;
    /**
     * Dates are doubles; a missing date is NaN rather than 0, and whole numbers up to 2^53 are
     * exact.
     */
    private double lockoutDate;
    private double lastFailedLoginDate;
    private double modifiedDate;
    private String ldapServerId;
    private double graceLoginCount;
    private String reminderQueryQuestion;
    private boolean defaultUser;
    private String screenName;
    private double status;
    private String companyId;
    private double lastLoginDate;
    private String loginIP;
    private double createDate;
    private boolean emailAddressVerified;
    private String languageId;
    private String openId;
    private double loginDate;
    private String greeting;
    /**
     * Held as a String, so optString keeps the value's digits exactly whatever its size.
     */
    private String mvccVersion;
    private String jobTitle;
    private String lastLoginIP;
    private String googleUserId;
    private String emailAddress;
    private String reminderQueryAnswer;
    private String userId;
    private boolean agreedToTermsOfUse;
    
    /**
     * Leaves Strings null, doubles 0.0 and booleans false, which differ from the "", NaN and false
     * the JSON constructor gives for missing keys.
     */
    public User(){
    
    }
    
    /**
     * Each key is read exactly once and no call depends on another, so reordering these lines
     * changes nothing. A null userObj throws NullPointerException on the first optString call, and
     * keys not listed are ignored.
     */
    public User(JSONObject userObj){
        this.contactId = userObj.optString("contactId");
    this.portraitId = userObj.optString("portraitId");
    this.timeZoneId = userObj.optString("timeZoneId");
    this.facebookId = userObj.optString("facebookId");
    this.lastName = userObj.optString("lastName");
    this.middleName = userObj.optString("middleName");
    this.firstName = userObj.optString("firstName");
    this.comments = userObj.optString("comments");
    this.uuid = userObj.optString("uuid");
    this.failedLoginAttempts = userObj.optDouble("failedLoginAttempts");
    // optBoolean yields true only for a JSON true or the text "true" in any case; an absent key or
    // a value such as 1 gives false.
    this.lockout = userObj.optBoolean("lockout");
    this.lockoutDate = userObj.optDouble("lockoutDate");
    this.lastFailedLoginDate = userObj.optDouble("lastFailedLoginDate");
    this.modifiedDate = userObj.optDouble("modifiedDate");
    this.ldapServerId = userObj.optString("ldapServerId");
    this.graceLoginCount = userObj.optDouble("graceLoginCount");
    this.reminderQueryQuestion = userObj.optString("reminderQueryQuestion");
    this.defaultUser = userObj.optBoolean("defaultUser");
    this.screenName = userObj.optString("screenName");
    // A JSON integer status such as 0 arrives as 0.0; an absent status arrives as NaN.
    this.status = userObj.optDouble("status");
    this.companyId = userObj.optString("companyId");
    this.lastLoginDate = userObj.optDouble("lastLoginDate");
    this.loginIP = userObj.optString("loginIP");
    this.createDate = userObj.optDouble("createDate");
    // Read like lockout: only a boolean true or the text "true" sets the flag.
    this.emailAddressVerified = userObj.optBoolean("emailAddressVerified");
    this.languageId = userObj.optString("languageId");
    this.openId = userObj.optString("openId");
    this.loginDate = userObj.optDouble("loginDate");
    this.greeting = userObj.optString("greeting");
    // Taken as text, so the value comes back exactly as optString renders it, with no numeric
    // conversion.
    this.mvccVersion = userObj.optString("mvccVersion");
    this.jobTitle = userObj.optString("jobTitle");
    this.lastLoginIP = userObj.optString("lastLoginIP");
    this.googleUserId = userObj.optString("googleUserId");
    this.emailAddress = userObj.optString("emailAddress");
    this.reminderQueryAnswer = userObj.optString("reminderQueryAnswer");
    this.userId = userObj.optString("userId");
    this.agreedToTermsOfUse = userObj.optBoolean("agreedToTermsOfUse");
    }
    
    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
    public String getPortraitId() {
        return this.portraitId;
    }

    public void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }
    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
    public String getFacebookId() {
        return this.facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getMiddleName() {
        return this.middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /**
     * Callers that need an int must check for NaN first: (int) Double.NaN is 0 in Java, so a
     * missing count would look like zero failures.
     */
    public double getFailedLoginAttempts() {
        return this.failedLoginAttempts;
    }

    public void setFailedLoginAttempts(double failedLoginAttempts) {
        this.failedLoginAttempts = failedLoginAttempts;
    }
    public boolean getLockout() {
        return this.lockout;
    }

    public void setLockout(boolean lockout) {
        this.lockout = lockout;
    }
    public double getLockoutDate() {
        return this.lockoutDate;
    }

    public void setLockoutDate(double lockoutDate) {
        this.lockoutDate = lockoutDate;
    }
    public double getLastFailedLoginDate() {
        return this.lastFailedLoginDate;
    }

    public void setLastFailedLoginDate(double lastFailedLoginDate) {
        this.lastFailedLoginDate = lastFailedLoginDate;
    }
    public double getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
    public String getLdapServerId() {
        return this.ldapServerId;
    }

    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }
    /**
     * Follows the same NaN rule as getFailedLoginAttempts; the value is returned unrounded, so 2.0
     * stays a double.
     */
    public double getGraceLoginCount() {
        return this.graceLoginCount;
    }

    public void setGraceLoginCount(double graceLoginCount) {
        this.graceLoginCount = graceLoginCount;
    }
    public String getReminderQueryQuestion() {
        return this.reminderQueryQuestion;
    }

    public void setReminderQueryQuestion(String reminderQueryQuestion) {
        this.reminderQueryQuestion = reminderQueryQuestion;
    }
    /**
     * Returns false both when the JSON said false and when defaultUser was absent; the two cannot
     * be told apart here.
     */
    public boolean getDefaultUser() {
        return this.defaultUser;
    }

    public void setDefaultUser(boolean defaultUser) {
        this.defaultUser = defaultUser;
    }
    public String getScreenName() {
        return this.screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
    public double getStatus() {
        return this.status;
    }

    public void setStatus(double status) {
        this.status = status;
    }
    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    /**
     * Returns NaN for a missing date, and any comparison with NaN, such as getLastLoginDate() > 0,
     * is false.
     */
    public double getLastLoginDate() {
        return this.lastLoginDate;
    }

    public void setLastLoginDate(double lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }
    public String getLoginIP() {
        return this.loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }
    public double getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }
    /**
     * Returns false both for an explicit false and for a missing key, as with every boolean field
     * here.
     */
    public boolean getEmailAddressVerified() {
        return this.emailAddressVerified;
    }

    public void setEmailAddressVerified(boolean emailAddressVerified) {
        this.emailAddressVerified = emailAddressVerified;
    }
    public String getLanguageId() {
        return this.languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }
    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public double getLoginDate() {
        return this.loginDate;
    }

    public void setLoginDate(double loginDate) {
        this.loginDate = loginDate;
    }
    public String getGreeting() {
        return this.greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }
    public String getMvccVersion() {
        return this.mvccVersion;
    }

    public void setMvccVersion(String mvccVersion) {
        this.mvccVersion = mvccVersion;
    }
    public String getJobTitle() {
        return this.jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
    public String getLastLoginIP() {
        return this.lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }
    public String getGoogleUserId() {
        return this.googleUserId;
    }

    public void setGoogleUserId(String googleUserId) {
        this.googleUserId = googleUserId;
    }
    public String getEmailAddress() {
        return this.emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
    public String getReminderQueryAnswer() {
        return this.reminderQueryAnswer;
    }

    public void setReminderQueryAnswer(String reminderQueryAnswer) {
        this.reminderQueryAnswer = reminderQueryAnswer;
    }
    /**
     * Returns "" when the JSON had no userId, or null if the object came from the no-argument
     * constructor and was never set.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public boolean getAgreedToTermsOfUse() {
        return this.agreedToTermsOfUse;
    }

    /**
     * Stores the flag as given; nothing here reacts to it or keeps it in step with other fields.
     */
    public void setAgreedToTermsOfUse(boolean agreedToTermsOfUse) {
        this.agreedToTermsOfUse = agreedToTermsOfUse;
    }
}
