/*
 * Holds current and minimum version strings for Android and iOS. The fields are public, so code
 * can bypass the getters and setters, and both routes reach the same storage. It is a separate
 * type from ConfigModel's Active_version, which carries only the two Android values.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;

public class app_versions implements Serializable {


    /**
     * All four start null, since no constructor sets them.
     */
    public String androidCurrentVersion;
    public String androidMinVersion;
    public String iosCurrentVersion;
    public String iosMinVersion;

    /**
     * Returns the string as stored; no version comparison happens in this class.
     */
    public String getAndroidCurrentVersion() {
        return androidCurrentVersion;
    }

    public void setAndroidCurrentVersion(String androidCurrentVersion) {
        this.androidCurrentVersion = androidCurrentVersion;
    }

    public String getAndroidMinVersion() {
        return androidMinVersion;
    }

    public void setAndroidMinVersion(String androidMinVersion) {
        this.androidMinVersion = androidMinVersion;
    }

    public String getIosCurrentVersion() {
        return iosCurrentVersion;
    }

    public void setIosCurrentVersion(String iosCurrentVersion) {
        this.iosCurrentVersion = iosCurrentVersion;
    }

    public String getIosMinVersion() {
        return iosMinVersion;
    }

    public void setIosMinVersion(String iosMinVersion) {
        this.iosMinVersion = iosMinVersion;
    }

   }
