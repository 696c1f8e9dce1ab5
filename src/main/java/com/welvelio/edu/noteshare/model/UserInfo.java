package com.welvelio.edu.noteshare.model;

/** A user known to the search screen, found by name. */
public class UserInfo {
    private String userId;
    private String userName;

    /**
     * Both values are kept as passed; a null id or name is not rejected.
     */
    public UserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
