/*
 * Holds a user's id, fixed when the object is built.
 */
package com.sk.weichat.bean;

public class User {
    private final String userId;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
