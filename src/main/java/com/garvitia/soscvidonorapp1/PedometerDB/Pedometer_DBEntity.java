/*
 * Room entity for one PedometerTable row keyed by user and date; it has no setters and is built
 * only through its constructor, which Pedometer_DAO_Impl also uses when reading rows back.
 */
package com.garvitia.soscvidonorapp1.PedometerDB;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One day of walking for one user: details holds steps//distance//calories as Pedometer_Activity
 * joins them.
 */
@Entity(tableName = "PedometerTable", primaryKeys = {"user_id", "date"})
public class Pedometer_DBEntity {
    // Both key columns are NOT NULL, and the DAO binds them with no null check.
    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId;
    @NonNull
    private String date;
    // Nullable column, stored as SQL NULL when absent.
    private String details;

    public Pedometer_DBEntity(@NonNull String userId, @NonNull String date, String details) {
        this.userId = userId;
        this.date = date;
        this.details = details;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }
}
