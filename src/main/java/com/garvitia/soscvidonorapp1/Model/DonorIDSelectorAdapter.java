/*
 * Shows a list of donor id strings as buttons, and a tap passes the chosen string back to the
 * hosting context. That context must implement GetDonorID, because the click handler casts it.
 */
package com.garvitia.soscvidonorapp1.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.R;

import java.util.ArrayList;

public class DonorIDSelectorAdapter extends RecyclerView.Adapter<DonorIDSelectorAdapter.List_Holder>{
    Context context;
    /**
     * Held by reference, so changes the owner makes show after the adapter is notified.
     */
    ArrayList<String> donorListItems;

    public DonorIDSelectorAdapter(Context context, ArrayList<String> donorListItems) {
        this.context = context;
        this.donorListItems = donorListItems;
    }
    @NonNull
    @Override
    public List_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_login_id_selection_list_item, null);
        return new List_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List_Holder holder, int position) {
        String listItem = donorListItems.get(position);
        holder.tvDonorID.setText(listItem);
        // A new listener is set on every bind and captures this row's string, so a recycled holder
        // never reports the id of an earlier item.
        holder.tvDonorID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GetDonorID)context).getDonorID(listItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return donorListItems.size();
    }

    public class List_Holder extends RecyclerView.ViewHolder{
        Button tvDonorID;
        public List_Holder(@NonNull View itemView) {
            super(itemView);
            tvDonorID = itemView.findViewById(R.id.tvDonorID);
        }
    }
    /**
     * Contract the constructor's context must fulfil; a context that does not implement it makes
     * the cast in the click handler throw ClassCastException.
     */
    public interface GetDonorID{
        public void getDonorID(String donorID);
    }
}
