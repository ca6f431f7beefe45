/*
 * Shows stored notifications from a Room database as a read-only vertical list. onCreate opens the
 * database, fills notificationDbEntities through getNotificationList and binds one
 * NotificationAdapter, while the back arrow just leaves the screen. The single query runs
 * synchronously on the UI thread, and onDestroy closes the handle.
 */
package com.garvitia.soscvidonorapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.garvitia.soscvidonorapp1.Model.NotificationAdapter;
import com.garvitia.soscvidonorapp1.NotificationsDB.Notification_DBEntity;
import com.garvitia.soscvidonorapp1.NotificationsDB.Notification_Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Notifications extends AppCompatActivity {
    NotificationAdapter notificationAdapter;
    Notification_Database notificationDatabase;
    ImageView back;
    RecyclerView rvNotifications;

    /**
     * Refilled in place by getNotificationList; the adapter holds this same list instance.
     */
    ArrayList<Notification_DBEntity> notificationDbEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        back = findViewById(R.id.back);
        rvNotifications = findViewById(R.id.rvNotifications);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Main-thread queries are allowed so the getAll call in onCreate can run synchronously. A
        // schema version change without a migration wipes the stored notifications.
        notificationDatabase = Room.databaseBuilder(Notifications.this, Notification_Database.class,
                        "db_notificationDetails").allowMainThreadQueries()
                .fallbackToDestructiveMigration().build();

        // The cast is valid because the method returns the ArrayList it was given.
        notificationDbEntities = (ArrayList<Notification_DBEntity>) getNotificationList(notificationDbEntities);
        setRecyclerViewList(notificationDbEntities, rvNotifications);

    }

    public void setRecyclerViewList(ArrayList<Notification_DBEntity> notificationDbEntities, RecyclerView rv) {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this, notificationDbEntities);
        rv.setAdapter(notificationAdapter);

    }

    public List<Notification_DBEntity> getNotificationList(List<Notification_DBEntity> notificationDbEntities) {
        notificationDbEntities.clear();
        notificationDbEntities.addAll(notificationDatabase.notificationDao().getAll());
        // Reverses whatever order getAll returns, so rows A, B, C are shown as C, B, A and the
        // last row returned appears first.
        Collections.reverse(notificationDbEntities);
        return notificationDbEntities;
    }

    @Override
    protected void onDestroy() {
        notificationDatabase.close();
        super.onDestroy();
    }
}
