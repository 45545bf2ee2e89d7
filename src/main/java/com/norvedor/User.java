/*
 * Signs the account in and out and passes role data to the channel. Each channel call runs
 * synchronously, and its outcome is then posted to the LoginNotifier or LogoutNotifier on the main
 * thread.
 */
package com.norvedor;

import android.app.Activity;

import com.norvedor.channel.Channel;
import com.norvedor.entity.GameRoleInfo;
import com.norvedor.entity.UserInfo;
import com.norvedor.utility.ParamValidator;

/**
 * Sign-in, sign-out and role data, through the channel.
 */
public class User {
    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        // The channel answers a two-element array (uid, then token) or null when sign-in fails.
        final String[] user = Channel.getInstance().login(activity);
        Sdk.post(() -> {
            if (user == null) {
                Platform.getInstance().getLoginNotifier().onFailed("login failed", "");
            } else {
                Platform.getInstance().getLoginNotifier().onSuccess(new UserInfo(user[0], user[1]));
            }
        });
    }

    public void logout(Activity activity) {
        Channel.getInstance().logout(activity);
        // Logout always reports success once the channel call has returned.
        Sdk.post(() -> Platform.getInstance().getLogoutNotifier().onSuccess());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        // ParamValidator cleans up the role in place before the channel sees it. This call reports
        // nothing to any notifier.
        ParamValidator.sanitizeRoleInfo(roleInfo);
        Channel.getInstance().setRoleInfo(activity, roleInfo, isCreate);
    }
}
