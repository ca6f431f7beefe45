/*
 * Lists replies to a trouble ticket, showing for each one its date, time and author, with the
 * reply text rendered from HTML. The reply details go through two HTML passes, so text whose
 * markup arrives escaped still shows as formatted text.
 */
package com.garvitia.soscvidonorapp1.Model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.R;
import com.garvitia.soscvidonorapp1.Response.TroubleTicketListItem;

import java.util.ArrayList;

public class TroubleTicketAdapter extends RecyclerView.Adapter<TroubleTicketAdapter.Reply_Holder>{
    Context context;
    /**
     * Held by reference, so the owner must notify the adapter after changing it.
     */
    ArrayList<TroubleTicketListItem> troubleTicketListItems;

    public TroubleTicketAdapter(Context context, ArrayList<TroubleTicketListItem> troubleTicketListItems) {
        this.context = context;
        this.troubleTicketListItems = troubleTicketListItems;
    }

    @NonNull
    @Override
    public Reply_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the item layout's own layout params but
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_trouble_response_list_item, parent, false);
        return new Reply_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Reply_Holder holder, int position) {
        TroubleTicketListItem listItem = troubleTicketListItems.get(position);
        holder.tvTicketDate.setText(listItem.getTicket_cdate());
        holder.tvTicketTime.setText(listItem.getTicket_ctime());
        holder.tvReplyBy.setText(listItem.getTicket_regby());
        // The details are the only field parsed as HTML; date, time and author are set as plain
        // text.
        setHtmlString(holder.tvReply, listItem.getTicket_details());
    }

    @Override
    public int getItemCount() {
        return troubleTicketListItems.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter.
     */
    public static class Reply_Holder extends RecyclerView.ViewHolder{
        TextView tvTicketDate, tvTicketTime, tvReplyBy, tvReply;

        public Reply_Holder(@NonNull View itemView) {
            super(itemView);
            tvTicketDate = itemView.findViewById(R.id.tvTicketDate);
            tvTicketTime = itemView.findViewById(R.id.tvTicketTime);
            tvReplyBy = itemView.findViewById(R.id.tvReplyBy);
            tvReply = itemView.findViewById(R.id.tvReply);
        }
    }

    /**
     * Parses the string twice: the first pass turns escaped entities such as "&lt;b&gt;" into the
     * literal "<b>", and the second pass applies that markup. For example, "&lt;b&gt;Hi&lt;/b&gt;"
     * ends up shown as bold "Hi".
     */
    public void setHtmlString(TextView textView, String str){
        Spanned htmlSpan = Html.fromHtml(str);
        String htmlString = htmlSpan.toString();
        Spanned htmlSpan1 = Html.fromHtml(htmlString);
        textView.setText(htmlSpan1);
    }

}
