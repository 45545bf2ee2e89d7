/*
 * Runs a payment. ParamValidator first cleans up the order and the role in place, then the
 * channel's billing is called synchronously. Its result goes to the registered PayNotifier on the
 * main thread, after pay has returned.
 */
package com.norvedor;

import android.app.Activity;

import com.norvedor.channel.Channel;
import com.norvedor.entity.GameRoleInfo;
import com.norvedor.entity.OrderInfo;
import com.norvedor.notifier.PayNotifier;
import com.norvedor.utility.ParamValidator;

/**
 * Hands completed orders to the channel's billing and reports its answer.
 */
public class Payment {
    private static Payment instance;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        ParamValidator.sanitizeOrderInfo(orderInfo);
        ParamValidator.sanitizeRoleInfo(roleInfo);
        final String sdkOrderID = Channel.getInstance().pay(activity, orderInfo, roleInfo);
        // The notifier is looked up when the posted task runs, not when pay is called, so it only
        // has to be registered by then.
        Sdk.post(() -> {
            PayNotifier notifier = Platform.getInstance().getPayNotifier();
            // A null order ID from the channel means unpaid. Both outcomes are keyed by the game's
            // cpOrderID, and success also returns the order's extrasParams unchanged.
            if (sdkOrderID == null) {
                notifier.onFailed(orderInfo.getCpOrderID(), "not paid", "");
            } else {
                notifier.onSuccess(sdkOrderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            }
        });
    }
}
