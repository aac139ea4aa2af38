// Part of the Zeus sign-in stand-in (sign-in is not rebuilt here).
package com.zeus.user.api.entity;

public class UserInfo {
    private final String userName;
    private final long userId;

    public UserInfo(String userName, long userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }
}
