/*
 * 替身（stand-in）：代替核心 SDK 的当前用户模型 SoldaVioUserModel。
 */
package com.soldavio.okjoysdk.user;

/**
 * 用户信息
 */
public class SoldaVioUserModel {

    private String userId;

    private String userName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
