/*
 * Stand-in for the backend client library's shared setting (com.privovio.backend2): the app's id, client, platform
 * and version, the backend's domain, the signed-in member's identity token and the device. Java, since the app both
 * reads domainUrl as a property and calls setDomainUrl(...), and sets the other fields as properties.
 */
package com.privovio.backend2.base.model.setting;

import android.os.Build;

public class Setting {
    private int appId;
    private String clientId = "";
    private Platform platform = Platform.Android;
    private String appVersion = "";
    private String domainUrl = "";
    private IdentityToken identityToken = IdentityToken.EMPTY;

    public int getAppId() { return appId; }

    public void setAppId(int appId) { this.appId = appId; }

    public String getClientId() { return clientId; }

    public void setClientId(String clientId) { this.clientId = clientId; }

    public Platform getPlatform() { return platform; }

    public void setPlatform(Platform platform) { this.platform = platform; }

    public String getAppVersion() { return appVersion; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    /** The backend's base address (scheme, host, port), e.g. "http://127.0.0.1:8080/". */
    public String getDomainUrl() { return domainUrl; }

    public void setDomainUrl(String domainUrl) { this.domainUrl = domainUrl; }

    /** The signed-in member's identity token; IdentityToken.EMPTY when no one is signed in. */
    public IdentityToken getIdentityToken() { return identityToken; }

    public void setIdentityToken(IdentityToken identityToken) { this.identityToken = identityToken; }

    public String getManufacturer() { return Build.MANUFACTURER; }

    public String getModel() { return Build.MODEL; }

    public String getOsVersion() { return Build.VERSION.RELEASE; }

    /** Forgets the signed-in member (on sign-out); the app and the domain stay. */
    public void clear() { identityToken = IdentityToken.EMPTY; }
}
