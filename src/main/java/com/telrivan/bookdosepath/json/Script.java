/*
 * Holds configuration as seventeen String fields, each with one getter and one setter and no
 * defaults, parsing or validation. The values cover server status, paths and URLs, policy texts, a
 * version, keys, an email, a license code and certificate material. Whatever fills the object
 * decides them, and any unset field reads as null.
 */
package com.telrivan.bookdosepath.json;

public class Script {

    /**
     * These upper-case names differ from the snake_case used by the other classes in this package,
     * so any mapping by field name must match these exact spellings, including
     * SKYEPUB_LICEBSE_CODE as written.
     */
    private String SERVER_STATUS;
    private String SERVER_MSG;
    private String WEBSERVICE_ROOT_PATH;
    private String WEBSERVICE_AUTH_PATH;
    private String UPDATE_URL;
    private String ROOT_HTTP_URL_PATH;
    private String ROOT_URL;
    private String TERMS_AND_CONDITIONS;
    private String PRIVACY_POLICY;
    /**
     * A String, so any numeric version comparison needs a parse first, and nothing here does that.
     */
    private String VERSION_ANDROID;
    /**
     * Held as a plain String like every other field; no getter masks or clears it.
     */
    private String API_KEY;
    private String EMAIL;
    private String FORGOT_PASSWORD_PATH;
    private String API_KEY_TRANSLATE;
    private String SKYEPUB_LICEBSE_CODE;
    /**
     * Plain String, so its getter returns the whole stored value; no decoding or key parsing
     * happens in this class.
     */
    private String MY_PRIVATE_KEY;
    private String MY_CERTIFICATE;

    /**
     * Accessors are not in field order: those for MY_PRIVATE_KEY and MY_CERTIFICATE come after all
     * the others.
     */
    public String getAPI_KEY_TRANSLATE() {
        return API_KEY_TRANSLATE;
    }

    public String getFORGOT_PASSWORD_PATH() {
        return FORGOT_PASSWORD_PATH;
    }

    public String getSERVER_STATUS() {
        return SERVER_STATUS;
    }

    public String getSERVER_MSG() {
        return SERVER_MSG;
    }

    public String getWEBSERVICE_ROOT_PATH() {
        return WEBSERVICE_ROOT_PATH;
    }

    public String getWEBSERVICE_AUTH_PATH() {
        return WEBSERVICE_AUTH_PATH;
    }

    public String getUPDATE_URL() {
        return UPDATE_URL;
    }

    public String getROOT_HTTP_URL_PATH() {
        return ROOT_HTTP_URL_PATH;
    }

    public String getROOT_URL() {
        return ROOT_URL;
    }

    public String getTERMS_AND_CONDITIONS() {
        return TERMS_AND_CONDITIONS;
    }

    public String getPRIVACY_POLICY() {
        return PRIVACY_POLICY;
    }

    public String getVERSION_ANDROID() {
        return VERSION_ANDROID;
    }

    public String getAPI_KEY() {
        return API_KEY;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public String getSKYEPUB_LICEBSE_CODE() {
        return SKYEPUB_LICEBSE_CODE;
    }

    /**
     * Placed ahead of the other setters but behaves the same way: it stores the value without any
     * check.
     */
    public void setSKYEPUB_LICEBSE_CODE(String SKYEPUB_LICEBSE_CODE) {
        this.SKYEPUB_LICEBSE_CODE = SKYEPUB_LICEBSE_CODE;
    }

    public void setSERVER_STATUS(String SERVER_STATUS) {
        this.SERVER_STATUS = SERVER_STATUS;
    }

    public void setSERVER_MSG(String SERVER_MSG) {
        this.SERVER_MSG = SERVER_MSG;
    }

    public void setWEBSERVICE_ROOT_PATH(String WEBSERVICE_ROOT_PATH) {
        this.WEBSERVICE_ROOT_PATH = WEBSERVICE_ROOT_PATH;
    }

    public void setWEBSERVICE_AUTH_PATH(String WEBSERVICE_AUTH_PATH) {
        this.WEBSERVICE_AUTH_PATH = WEBSERVICE_AUTH_PATH;
    }

    public void setUPDATE_URL(String UPDATE_URL) {
        this.UPDATE_URL = UPDATE_URL;
    }

    public void setROOT_HTTP_URL_PATH(String ROOT_HTTP_URL_PATH) {
        this.ROOT_HTTP_URL_PATH = ROOT_HTTP_URL_PATH;
    }

    public void setROOT_URL(String ROOT_URL) {
        this.ROOT_URL = ROOT_URL;
    }

    public void setTERMS_AND_CONDITIONS(String TERMS_AND_CONDITIONS) {
        this.TERMS_AND_CONDITIONS = TERMS_AND_CONDITIONS;
    }

    public void setPRIVACY_POLICY(String PRIVACY_POLICY) {
        this.PRIVACY_POLICY = PRIVACY_POLICY;
    }

    public void setVERSION_ANDROID(String VERSION_ANDROID) {
        this.VERSION_ANDROID = VERSION_ANDROID;
    }

    public void setAPI_KEY(String API_KEY) {
        this.API_KEY = API_KEY;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setFORGOT_PASSWORD_PATH(String FORGOT_PASSWORD_PATH) {
        this.FORGOT_PASSWORD_PATH = FORGOT_PASSWORD_PATH;
    }

    public void setAPI_KEY_TRANSLATE(String API_KEY_TRANSLATE) {
        this.API_KEY_TRANSLATE = API_KEY_TRANSLATE;
    }

    public String getMY_PRIVATE_KEY() {
        return MY_PRIVATE_KEY;
    }

    public void setMY_PRIVATE_KEY(String MY_PRIVATE_KEY) {
        this.MY_PRIVATE_KEY = MY_PRIVATE_KEY;
    }

    public String getMY_CERTIFICATE() {
        return MY_CERTIFICATE;
    }

    public void setMY_CERTIFICATE(String MY_CERTIFICATE) {
        this.MY_CERTIFICATE = MY_CERTIFICATE;
    }
}
