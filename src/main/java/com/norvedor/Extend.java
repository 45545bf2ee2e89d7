/*
 * Gives the game the channel type from the SDK's manifest settings through a lazily created
 * singleton. Before Sdk.init loads those settings, the empty Bundle reads the type as 0.
 */
package com.norvedor;

import com.norvedor.utility.AppConfig;

public class Extend {
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    /**
     * The channel type from the SDK's settings.
     */
    public int getChannelType() {
        return AppConfig.getInstance().getChannelType();
    }
}
