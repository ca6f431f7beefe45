package com.garvitia.soscvidonorapp1.NotificationsDB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the notification history, oldest first.
 */
@Dao
public interface Notification_DAO {
    /**
     * An id of 0 gets a new row. A repeated nonzero id aborts the insert.
     */
    @Insert
    void insert(Notification_DBEntity notification);
    /**
     * Every row is read into memory at once.
     */
    @Query("SELECT * FROM NotificationTable")
    List<Notification_DBEntity> getAll();
}
