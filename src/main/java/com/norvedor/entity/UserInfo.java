/*
 * Immutable pair of the channel's uid and token. User builds it on login and Sdk builds it on an
 * account switch, and both deliver it to the notifiers.
 */
package com.norvedor.entity;

/**
 * The account that the channel signed in.
 */
public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
