/*
 * Shows each DonationDetail as one totaldonation_item row with receipt number, date, year, payment
 * mode and amount. The row's button opens TotalDonatioweb with that receipt's receipt and
 * certificate URLs. Row views are looked up once per ViewHolder and refilled in onBindViewHolder
 * as rows are reused.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.ViewHolder> {
    private final Context mCtx;
    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, since the constructor assigns it directly; after
     * changing it, the caller must notify the adapter for the rows to update.
     */
    ArrayList<DonationDetail> donationDetails;
    String url;

    public DonationAdapter(Context mCtx, ArrayList<DonationDetail> donationDetails) {
        this.mCtx = mCtx;
        this.inflater = LayoutInflater.from(mCtx);
        this.donationDetails = donationDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.totaldonation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_recno.setText(donationDetails.get(position).getReceiptNo());
        holder.tv_date.setText(donationDetails.get(position).getReceiptDate());
        holder.tvyear.setText(donationDetails.get(position).getYearId());
        holder.paymentmode.setText(donationDetails.get(position).getReceiptMode());

        // The amount text is shown as received, after a currency sign given as a Unicode escape;
        // no number formatting is applied.
        holder.amountlayout.setText("\u20B9"+donationDetails.get(position).getReceiptAmount());

        holder.btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TotalDonatioweb.class);
                Bundle bundle = new Bundle();
                // The URLs are read at click time from the list entry at the bound position and
                // passed in the extras under "receiptUrl" and "certificateUrl"; either may be null
                // if the JSON lacked it.
                String receiptUrl = donationDetails.get(position).getReceiptUrl();
                String certificateUrl = donationDetails.get(position).getCertificateUrl();

                bundle.putString("receiptUrl",receiptUrl);
                bundle.putString("certificateUrl",certificateUrl);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }


        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return donationDetails.size();
    }

    /**
     * Caches the row's views so that rebinding a reused row does not search its layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_recno,tv_date,tvyear,paymentmode;
        TextView amountlayout;
        Button btnview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            btnview=itemView.findViewById(R.id.btnview);
            tv_recno=itemView.findViewById(R.id.recno);
            tv_date=itemView.findViewById(R.id.date);
            tvyear=itemView.findViewById(R.id.year);
            paymentmode=itemView.findViewById(R.id.paymentmode);
            amountlayout=itemView.findViewById(R.id.amountlayout);
        }

    }

}
