package com.garvitia.soscvidonorapp1.NotificationsDB;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One received push message as kept in the notification history.
 */
@Entity(tableName = "NotificationTable")
public class Notification_DBEntity {
    /**
     * Zero until stored. The insert turns 0 into NULL so SQLite picks the id, and the DAO sets the
     * stored id back when reading.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String message;
    private String time;

    public Notification_DBEntity(String title, String message, String time) {
        this.title = title;
        this.message = message;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
