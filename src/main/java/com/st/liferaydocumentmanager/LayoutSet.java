/*
 * Holds the attributes of a layout set as plain fields, filled either through setters after the
 * no-argument constructor or in one step from a JSON object. The JSON constructor reads each key
 * with org.json's lenient opt getters, so absent or unconvertible keys yield defaults instead of
 * exceptions. Getters and setters then read and overwrite those fields with no checks. Instances
 * can be serialized because every field is a primitive or a String.
 */
package com.st.liferaydocumentmanager;

import java.io.Serializable;

import org.json.JSONObject;

public class LayoutSet implements Serializable {

    /**
     * Identifiers, timestamps and the page count are kept as double because they are read with
     * optDouble, so a missing or non-numeric key leaves them as NaN rather than zero.
     */
    private double layoutSetId;
    private boolean layoutSetPrototypeLinkEnabled;
    private double companyId;
    private boolean privateLayout;
    private String css;
    private double createDate;
    private String settings;
    private double logoId;
    private boolean logo;
    private String themeId;
    private double modifiedDate;
    private String layoutSetPrototypeUuid;
    private double pageCount;
    private String wapThemeId;
    private double groupId;
    private String wapColorSchemeId;
    private String colorSchemeId;

    /**
     * Leaves every field at its Java default: zero for doubles, false for booleans and null for
     * strings, unlike the JSON constructor, which gives NaN for absent numeric keys.
     */
    public LayoutSet() {
    }

    /**
     * Reads each key on its own, so an object holding only some keys still builds and extra keys
     * are ignored. Example: {"groupId": 20143, "privateLayout": "true"} gives groupId 20143.0 and
     * privateLayout true, because optBoolean also accepts the string "true". The other numeric
     * fields come out NaN.
     */
    public LayoutSet(JSONObject jsonObject) {
        this.layoutSetId = jsonObject.optDouble("layoutSetId");
        // optBoolean returns false when the key is missing or holds a value it cannot read as a
        // boolean.
        this.layoutSetPrototypeLinkEnabled = jsonObject.optBoolean("layoutSetPrototypeLinkEnabled");
        this.companyId = jsonObject.optDouble("companyId");
        this.privateLayout = jsonObject.optBoolean("privateLayout");
        // optString returns an empty string, not null, when the key is missing.
        this.css = jsonObject.optString("css");
        this.createDate = jsonObject.optDouble("createDate");
        this.settings = jsonObject.optString("settings");
        this.logoId = jsonObject.optDouble("logoId");
        this.logo = jsonObject.optBoolean("logo");
        this.themeId = jsonObject.optString("themeId");
        this.modifiedDate = jsonObject.optDouble("modifiedDate");
        this.layoutSetPrototypeUuid = jsonObject.optString("layoutSetPrototypeUuid");
        this.pageCount = jsonObject.optDouble("pageCount");
        this.wapThemeId = jsonObject.optString("wapThemeId");
        this.groupId = jsonObject.optDouble("groupId");
        this.wapColorSchemeId = jsonObject.optString("wapColorSchemeId");
        this.colorSchemeId = jsonObject.optString("colorSchemeId");
    }

    public double getLayoutSetId() {
        return layoutSetId;
    }

    /**
     * Like every setter here, this assigns the argument as given with no range or null check, so
     * NaN, negative values or null strings can be stored.
     */
    public void setLayoutSetId(double layoutSetId) {
        this.layoutSetId = layoutSetId;
    }

    public boolean getLayoutSetPrototypeLinkEnabled() {
        return layoutSetPrototypeLinkEnabled;
    }

    public void setLayoutSetPrototypeLinkEnabled(boolean layoutSetPrototypeLinkEnabled) {
        this.layoutSetPrototypeLinkEnabled = layoutSetPrototypeLinkEnabled;
    }

    public double getCompanyId() {
        return companyId;
    }

    public void setCompanyId(double companyId) {
        this.companyId = companyId;
    }

    public boolean getPrivateLayout() {
        return privateLayout;
    }

    public void setPrivateLayout(boolean privateLayout) {
        this.privateLayout = privateLayout;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public double getCreateDate() {
        return createDate;
    }

    public void setCreateDate(double createDate) {
        this.createDate = createDate;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public double getLogoId() {
        return logoId;
    }

    public void setLogoId(double logoId) {
        this.logoId = logoId;
    }

    public boolean getLogo() {
        return logo;
    }

    public void setLogo(boolean logo) {
        this.logo = logo;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public double getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(double modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getLayoutSetPrototypeUuid() {
        return layoutSetPrototypeUuid;
    }

    public void setLayoutSetPrototypeUuid(String layoutSetPrototypeUuid) {
        this.layoutSetPrototypeUuid = layoutSetPrototypeUuid;
    }

    public double getPageCount() {
        return pageCount;
    }

    public void setPageCount(double pageCount) {
        this.pageCount = pageCount;
    }

    public String getWapThemeId() {
        return wapThemeId;
    }

    public void setWapThemeId(String wapThemeId) {
        this.wapThemeId = wapThemeId;
    }

    public double getGroupId() {
        return groupId;
    }

    public void setGroupId(double groupId) {
        this.groupId = groupId;
    }

    public String getWapColorSchemeId() {
        return wapColorSchemeId;
    }

    public void setWapColorSchemeId(String wapColorSchemeId) {
        this.wapColorSchemeId = wapColorSchemeId;
    }

    public String getColorSchemeId() {
        return colorSchemeId;
    }

    public void setColorSchemeId(String colorSchemeId) {
        this.colorSchemeId = colorSchemeId;
    }
}
