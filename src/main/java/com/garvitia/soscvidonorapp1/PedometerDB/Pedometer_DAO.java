package com.garvitia.soscvidonorapp1.PedometerDB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the pedometer history; a day stored again replaces that day's row.
 */
@Dao
public interface Pedometer_DAO {
    /**
     * REPLACE on the (user_id, date) key: saving a day twice keeps only the later details.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Pedometer_DBEntity day);
    /**
     * No ORDER BY, so row order is not fixed.
     */
    @Query("SELECT * FROM PedometerTable WHERE user_id=:userId")
    List<Pedometer_DBEntity> getAllByUserId(String userId);
}
