package com.norvedor.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings, shipped as the manifest's application meta-data and loaded by Sdk.init.
 * Goods-ID map entries are stored under the Base64 of the goods ID.
 */
public class AppConfig {
    private static AppConfig instance;
    /**
     * Empty until load, so reads made before Sdk.init give null, 0, false or "".
     */
    private Bundle config = new Bundle();

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void load(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data leaves an empty Bundle rather than null, so later reads give
            // defaults instead of throwing.
            config = info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the earlier settings stay in place.
            e.printStackTrace();
        }
    }

    /**
     * A key with no entry reads as "".
     */
    public String getConfigValue(String key) {
        return config.getString(key, "");
    }

    public String getProductCode() {
        // Gives null when absent, unlike getConfigValue, which gives "".
        return config.getString("norvedor.productCode");
    }

    public String getProductKey() {
        return config.getString("norvedor.productKey");
    }

    /**
     * 0 when the value is missing or not stored as an int.
     */
    public int getChannelType() {
        return config.getInt("norvedor.channelType");
    }

    public boolean isShowExitDialog() {
        // false when the value is missing or not stored as a boolean.
        return config.getBoolean("norvedor.showExitDialog");
    }
}
