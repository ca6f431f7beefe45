/*
 * Binds each village entry from the server reply to one row, copying eight project and contact
 * fields into their own text views. The holder finds those views once when the row is created, and
 * binding only sets text, so a recycled row shows just the new entry's values. The list is held by
 * reference, and its size sets the row count.
 */
package com.garvitia.soscvidonorapp1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.R;
import com.garvitia.soscvidonorapp1.Response.VillageDetailsListItem;

import java.util.ArrayList;

/**
 * Lists the donor's villages with their project details and contacts.
 */
public class VillageDetails_Adapter extends RecyclerView.Adapter<VillageDetails_Adapter.Village_Holder> {
    Context context;
    ArrayList<VillageDetailsListItem> villageDetailsListItems;

    public VillageDetails_Adapter(Context context, ArrayList<VillageDetailsListItem> villageDetailsListItems) {
        this.context = context;
        this.villageDetailsListItems = villageDetailsListItems;
    }

    @NonNull
    @Override
    public Village_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_village_details_list_item, parent, false);
        return new Village_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Village_Holder holder, int position) {
        // Each field goes to the view of the same name. Adding a field needs a view in the row
        // layout, a lookup in the holder and a line here.
        VillageDetailsListItem listItem = villageDetailsListItems.get(position);
        holder.tvProjectName.setText(listItem.getProject_name());
        holder.tvProjectId.setText(listItem.getProject_id());
        holder.tvProjectType.setText(listItem.getProject_type());
        holder.tvSpsCode.setText(listItem.getSps_code());
        holder.tvContactPerson.setText(listItem.getContact_person());
        holder.tvContactNo.setText(listItem.getContact_no());
        holder.tvProjectAddress.setText(listItem.getProject_address());
        holder.tvProjectEmailId.setText(listItem.getProject_emailid());
    }

    @Override
    public int getItemCount() {
        return villageDetailsListItems.size();
    }

    /**
     * Holds the eight text views found in the inflated row layout.
     */
    public static class Village_Holder extends RecyclerView.ViewHolder {
        TextView tvProjectName, tvProjectId, tvProjectType, tvSpsCode, tvContactPerson, tvContactNo,
                tvProjectAddress, tvProjectEmailId;

        public Village_Holder(@NonNull View itemView) {
            super(itemView);
            tvProjectName = itemView.findViewById(R.id.tvProjectName);
            tvProjectId = itemView.findViewById(R.id.tvProjectId);
            tvProjectType = itemView.findViewById(R.id.tvProjectType);
            tvSpsCode = itemView.findViewById(R.id.tvSpsCode);
            tvContactPerson = itemView.findViewById(R.id.tvContactPerson);
            tvContactNo = itemView.findViewById(R.id.tvContactNo);
            tvProjectAddress = itemView.findViewById(R.id.tvProjectAddress);
            tvProjectEmailId = itemView.findViewById(R.id.tvProjectEmailId);
        }
    }
}
