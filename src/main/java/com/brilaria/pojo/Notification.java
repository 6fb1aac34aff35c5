/*
 * Gson target for a notifications page: an error flag, the count of unseen notifications, last_id
 * as an Integer, and the list of Notification_ entries. The Integer fields are boxed, so a missing
 * key gives null rather than zero.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("unseen")
    @Expose
    private Integer unseen;
    @SerializedName("last_id")
    @Expose
    private Integer lastId;
    @SerializedName("notifications")
    @Expose
    private List<Notification_> notifications = null;

    public Boolean getError() {
        return error;
    }

    public Integer getUnseen() {
        return unseen;
    }

    public Integer getLastId() {
        return lastId;
    }

    public List<Notification_> getNotifications() {
        return notifications;
    }
}
