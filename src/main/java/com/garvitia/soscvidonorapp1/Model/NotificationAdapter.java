/*
 * Shows stored notification records read-only, one row each with title, message and time, taken
 * from the list given to the constructor. Rows have no click handling.
 */
package com.garvitia.soscvidonorapp1.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.NotificationsDB.Notification_DBEntity;
import com.garvitia.soscvidonorapp1.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Notification_Holder>{
    Context context;
    /**
     * Held by reference; getItemCount reads its size each time, so the owner's changes appear
     * after the adapter is notified.
     */
    ArrayList<Notification_DBEntity> notificationListItems;

    public NotificationAdapter(Context context, ArrayList<Notification_DBEntity> notificationListItems) {
        this.context = context;
        this.notificationListItems = notificationListItems;
    }

    @NonNull
    @Override
    public Notification_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_notifications, null);
        return new Notification_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Notification_Holder holder, int position) {
        Notification_DBEntity listItem = notificationListItems.get(position);
        holder.tvTitle.setText(listItem.getTitle());
        holder.tvMessage.setText(listItem.getMessage());
        // The time is shown as stored; records written by SOS_FCM hold the text produced by its
        // dateToday.
        holder.tvTime.setText(listItem.getTime());
    }

    @Override
    public int getItemCount() {
        return notificationListItems.size();
    }

    /**
     * Finds the three TextViews once per created row, so each bind only sets their text.
     */
    public class Notification_Holder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvMessage, tvTime;

        public Notification_Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);

        }
    }


}
