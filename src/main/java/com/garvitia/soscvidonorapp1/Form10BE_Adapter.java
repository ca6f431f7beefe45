/*
 * Binds a list of donation records into rows showing a serial number, a document number and a
 * financial year, each with a button that opens Form_10BE_PDF. The button passes the record's
 * document number as the title and its certificate URL in a Bundle under "form10BE_Title" and
 * "form10BE_URL". The PDF screen reads those keys in onCreate.
 */
package com.garvitia.soscvidonorapp1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Response.DonoationDetailsItem;

import java.util.ArrayList;

public class Form10BE_Adapter extends RecyclerView.Adapter<Form10BE_Adapter.ViewHolder> {

    private final Context mCtx;
    private final LayoutInflater inflater;
    /**
     * Read directly on each bind and count, so the list passed in must not be null; Form_10BE only
     * creates the adapter with a non-empty list.
     */
    ArrayList<DonoationDetailsItem> donationDetails;
    String url;

    public Form10BE_Adapter(Context mCtx, ArrayList<DonoationDetailsItem> donationDetails) {
        this.mCtx = mCtx;
        this.inflater = LayoutInflater.from(mCtx);
        this.donationDetails = donationDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_form_10be, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvDocNo.setText(donationDetails.get(position).getDonorDno());

        String sno;
        // The serial number is position plus one followed by a space; for example, position 0
        // shows "1 ".
        sno = TextUtils.concat(String.valueOf(position+1)," ").toString();
        holder.tvSno.setText(sno);
        holder.tvFinancialYear.setText(donationDetails.get(position).getFinyear());

        // A new listener is set on every bind and captures the bound position, so a recycled row
        // opens the record it currently shows.
        holder.btnPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Form_10BE_PDF.class);
                Bundle bundle = new Bundle();
                // The certificate URL is read at tap time from the same list entry that filled the
                // row.
                String url = donationDetails.get(position).getCerDocURL();
                bundle.putString("form10BE_Title", donationDetails.get(position).getDonorDno());
                bundle.putString("form10BE_URL", url);
                intent.putExtras(bundle);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return donationDetails.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Button btnPdf;
        TextView tvDocNo,tvSno,tvFinancialYear;
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            btnPdf = itemView.findViewById(R.id.btnPdf);
            tvDocNo = itemView.findViewById(R.id.tvDocNo);
            tvSno = itemView.findViewById(R.id.tvSno);
            tvFinancialYear = itemView.findViewById(R.id.tvFinancialYear);
        }
    }
}
