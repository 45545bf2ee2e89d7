/*
 * Shared registry of the game's callbacks. The game sets one notifier per event through the public
 * setters. Sdk, User and Payment read the notifiers back through the package-private getters when
 * their posted tasks run on the main thread. Each setter replaces the previous notifier, and a
 * notifier has to be set before the first event of its kind is delivered.
 */
package com.norvedor;

import com.norvedor.notifier.ExitNotifier;
import com.norvedor.notifier.InitNotifier;
import com.norvedor.notifier.LoginNotifier;
import com.norvedor.notifier.LogoutNotifier;
import com.norvedor.notifier.PayNotifier;
import com.norvedor.notifier.SwitchAccountNotifier;
import com.norvedor.utility.AppConfig;

/**
 * Holds the notifiers that the game registers.
 */
public class Platform {
    private static Platform instance;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /**
     * Whether the platform shows its own exit dialog, from the SDK's settings.
     */
    public boolean isShowExitDialog() {
        // Reads the setting live, so it reflects whatever Sdk.init last loaded. Before any load,
        // the empty Bundle reads it as false.
        return AppConfig.getInstance().isShowExitDialog();
    }

    /**
     * Package-private, so only classes in com.norvedor can read the notifiers to fire them. The
     * game itself can only set them.
     */
    InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public void setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public void setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }
}
