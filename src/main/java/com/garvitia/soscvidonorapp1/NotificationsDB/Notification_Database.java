/*
 * Declares the Room database that holds NotificationTable at version 1, with one DAO accessor.
 */
package com.garvitia.soscvidonorapp1.NotificationsDB;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = Notification_DBEntity.class, exportSchema = false, version = 1)
public abstract class Notification_Database extends RoomDatabase {
    public abstract Notification_DAO notificationDao();
}
