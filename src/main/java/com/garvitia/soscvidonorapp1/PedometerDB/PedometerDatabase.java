/*
 * Room database with PedometerTable as its single entity at schema version 1, reached only through
 * PedometerDAO.
 */
package com.garvitia.soscvidonorapp1.PedometerDB;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = Pedometer_DBEntity.class, exportSchema = false, version = 1)
public abstract class PedometerDatabase extends RoomDatabase {
    public abstract Pedometer_DAO PedometerDAO();
}
