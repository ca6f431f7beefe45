/*
 * Binds each stored pedometer day to a list row. The entity's details string is split on "//", and
 * its first three parts go to the steps, distance and calories views in that order. The list is
 * kept by reference, so changes to it show once the adapter is notified.
 */
package com.garvitia.soscvidonorapp1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.PedometerDB.Pedometer_DBEntity;
import com.garvitia.soscvidonorapp1.R;

import java.util.ArrayList;

/**
 * Lists stored pedometer days: the date, then steps, distance and calories split from the
 * "steps//distance//calories" details.
 */
public class Pedometer_List_Adapter extends RecyclerView.Adapter<Pedometer_List_Adapter.Pedometer_Holder> {
    Context context;
    ArrayList<Pedometer_DBEntity> pedometerDbEntities;

    public Pedometer_List_Adapter(Context context, ArrayList<Pedometer_DBEntity> pedometerDbEntities) {
        this.context = context;
        this.pedometerDbEntities = pedometerDbEntities;
    }

    @NonNull
    @Override
    public Pedometer_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_pedometer_list_item, parent, false);
        return new Pedometer_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Pedometer_Holder holder, int position) {
        Pedometer_DBEntity listItem = pedometerDbEntities.get(position);
        // Expects at least three parts. For example, "1200//0.85//45" gives 1200, 0.85 and 45,
        // while fewer parts throw ArrayIndexOutOfBoundsException on the indexing below.
        String[] details = listItem.getDetails().split("//");
        holder.tvDate.setText(listItem.getDate());
        holder.tvSteps.setText(details[0]);
        holder.tvDistance.setText(details[1]);
        holder.tvCalories.setText(details[2]);
    }

    @Override
    public int getItemCount() {
        return pedometerDbEntities.size();
    }

    /**
     * Looks up the four text views once per row, so binding does no view search.
     */
    public static class Pedometer_Holder extends RecyclerView.ViewHolder {
        TextView tvDate, tvSteps, tvDistance, tvCalories;

        public Pedometer_Holder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSteps = itemView.findViewById(R.id.tvSteps);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvCalories = itemView.findViewById(R.id.tvCalories);
        }
    }
}
