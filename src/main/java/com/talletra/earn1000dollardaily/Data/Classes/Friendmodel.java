/*
 * Record of one user entry with an id, a status, an image, a username, a username id and a device
 * id, all strings. The fields are public, so code may set them directly without the setters, and
 * both routes change the same value.
 */
package com.talletra.earn1000dollardaily.Data.Classes;

public class Friendmodel {
    public String usermodelId;
    public String status;
    public String userimage;
    public String username;
    public String usernameId;
    public String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUsermodelId() {
        return usermodelId;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernameId() {
        return usernameId;
    }



    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsermodelId(String usermodelId) {
        this.usermodelId = usermodelId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernameId(String usernameId) {
        this.usernameId = usernameId;
    }
    /**
     * The parameter did is stored as deviceId with no check, so null is accepted.
     */
    public void setDeviceId(String did) {
        this.deviceId = did;
    }
}
