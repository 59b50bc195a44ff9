/*
 * Extends BaseAccount with a single token string and its accessors.
 */
package com.tencent.common.account.bean;

/**
 * token信息
 * 
 */

public class TokenInfo extends BaseAccount {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String toke) {
        this.token = toke;
    }

}
