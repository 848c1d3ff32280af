/*
 * Carries one mutable field, the signed-in user's stored access token.
 */
package com.sk.weichat.bean;

public class UserStatus {
    public String accessToken;
}
