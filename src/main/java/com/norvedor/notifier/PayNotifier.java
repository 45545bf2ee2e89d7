/*
 * Callback the game registers for a payment's outcome; each outcome carries the game's order ID.
 */
package com.norvedor.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String errorMsg, String errorMoreInfo);
}
