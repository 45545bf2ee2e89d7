/*
 * Callback the game registers for a login's outcome, carrying the signed-in account.
 */
package com.norvedor.notifier;

import com.norvedor.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
