/*
 * Immutable profile of a user, found in the local store by uid. The signed-in user is saved and
 * read back by this uid.
 */
package com.devlomi.fireapp.model.realms;

public class User {
    private final String uid;
    private final String userName;
    private final String phone;
    private final String thumbImg;

    public User(String uid, String userName, String phone, String thumbImg) {
        this.uid = uid;
        this.userName = userName;
        this.phone = phone;
        this.thumbImg = thumbImg;
    }

    public String getUid() {
        return uid;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    // The name to show: the user's name, else the phone number.
    public String getProperUserName() {
        // An empty name falls back just as null does, and the phone number may itself be null.
        return userName == null || userName.isEmpty() ? phone : userName;
    }
}
