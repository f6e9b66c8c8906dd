/*
 * Plain holder of app settings; the boxed Integer fields may be null.
 */
package com.telvenia.radio.model;

public class Info {
    public Integer MobileAppId;
    public String PrivacyUrl;
    public String CookieUrl;
    public String FacebookAppId;
    public String Lang;
    public Integer UserId;
    public String NameOnDevice;
}
