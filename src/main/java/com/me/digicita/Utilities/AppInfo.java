package com.me.digicita.Utilities;

import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Models.ThinklyDetailConfig;

/**
 * Runtime information shared across screens, one instance for the process: this device's push
 * token (sent as the DeviceID header) and the detail-page configuration that
 * CommonMethods.httpCall reads from the app configuration.
 */
public class AppInfo {
    private static AppInfo instance;

    private String fbToken;
    private ThinklyDetailConfig thinklyDetailConfig;

    private AppInfo() {
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    /**
     * The push token, fetched on first use. "" while none can be had.
     */
    public String getFbToken() {
        if (fbToken == null || fbToken.isEmpty()) {
            try {
                fbToken = FirebaseInstanceId.getInstance().getToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fbToken == null ? "" : fbToken;
    }

    public ThinklyDetailConfig getThinklyDetailConfig() {
        return thinklyDetailConfig;
    }

    public void setThinklyDetailConfig(ThinklyDetailConfig thinklyDetailConfig) {
        this.thinklyDetailConfig = thinklyDetailConfig;
    }
}
