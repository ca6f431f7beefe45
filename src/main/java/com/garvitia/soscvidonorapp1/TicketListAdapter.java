/*
 * Binds each ticket to a row that shows its number, requester, creation date, details and a row
 * number counted from 1. It reports a tapped row's ticket id back to the hosting activity. The
 * activity is reached by casting the constructor's context to GetData, so that context must
 * implement it, as TicketList does.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {
    /**
     * Starts as an immutable empty list, but the constructor always replaces it with the caller's
     * list, which is kept by reference and not copied.
     */
    List<TicketDetail> list = Collections.emptyList();
    Context context;
    String rowNumber;

    public TicketListAdapter(Context context, ArrayList<TicketDetail> list) {
        this.list = list;
        this.context = context;
    }

//    Interface to Send Data From This Class(TicketListAdapter.java) to Its Activity(TicketList.java)
    public interface GetData {
        void sendData(String ticketId);
    }

    @Override
    public TicketListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ticket_item, parent, false);
        // create ViewHolder
        return new TicketListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TicketListAdapter.ViewHolder holder, final int position) {
        holder.tno.setText(list.get(position).getTicketNo());
        holder.reqby.setText(list.get(position).getTicketRegby());
        holder.date.setText(list.get(position).getTicketCdate());
        holder.sub.setText(list.get(position).getTicketDetails());
        // Display numbers start at 1: position 0 becomes "1 " and position 4 becomes "5 ". The
        // field is scratch space that every bind overwrites.
        rowNumber = TextUtils.concat(String.valueOf(position+1), " ").toString();
        holder.no.setText(rowNumber);

//        Listener on RelativeLayout
        holder.rlTicket.setOnClickListener(new View.OnClickListener() {
            // The click reads the ticket at the position captured when the row was bound and hands
            // its id to the activity through GetData.
            @Override
            public void onClick(View v) {
//                Getting TicketId of Clicked Item And Sending It To "sendData()" Method Present In Activity
                ((GetData) context).sendData(list.get(position).getTicketId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tno, reqby, date, sub, no;
        Button btnvill, btnprofile, btnchristmas;
        ImageView profileimg;
        RelativeLayout rlTicket;

        public ViewHolder(final View itemView) {
            super(itemView);

//            Binding Views With Xml
            no = itemView.findViewById(R.id.amountlayout);
            // Row fields go into ids named differently in rv_ticket_item: the row number into
            // amountlayout, the ticket number into year and the requester into recno.
            tno = itemView.findViewById(R.id.year);
            reqby = itemView.findViewById(R.id.recno);
            date = itemView.findViewById(R.id.date);
            sub = itemView.findViewById(R.id.sub);
            rlTicket = itemView.findViewById(R.id.rlTicket);
        }
    }
}
