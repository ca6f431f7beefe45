/*
 * Lists village activities, each row showing a title, a date, details decoded from HTML into an
 * ExpandableTextView, and up to two photos. The photos are loaded with Picasso. A photo view is
 * shown only when its URL is present and is not the text "null", and it is hidden otherwise. Every
 * bind sets each photo view's visibility one way or the other, so a recycled row never keeps the
 * state left by an earlier item.
 */
package com.garvitia.soscvidonorapp1.Model;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.Adapter.ExpandableTextView;
import com.garvitia.soscvidonorapp1.R;
import com.garvitia.soscvidonorapp1.Response.VillageActivityListItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VillageActivityAdapter extends RecyclerView.Adapter<VillageActivityAdapter.VillageActivity_Holder>{
    Context context;
    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    ArrayList<VillageActivityListItem> villageActivityListItems;

    public VillageActivityAdapter(Context context, ArrayList<VillageActivityListItem> villageActivityListItems) {
        this.context = context;
        this.villageActivityListItems = villageActivityListItems;
    }

    @NonNull
    @Override
    public VillageActivity_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_village_activity_list_item, null);
        return new VillageActivity_Holder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull VillageActivity_Holder holder, int position) {
        VillageActivityListItem listItem = villageActivityListItems.get(position);
        holder.tvActivityName.setText(listItem.getActivity_title());
        holder.tvActivityDate.setText(listItem.getActivity_date());
        // Uses the same two-pass HTML decode as TroubleTicketAdapter, so escaped markup in the
        // details shows as formatting.
        convertHtmlString(holder.tvActivity, listItem.getActivity_details());
        // The two photo slots are handled independently, so an item may show one, both or neither.
        setPhoto(holder.ivPhoto1, listItem.getPhoto1());
        setPhoto(holder.ivPhoto2, listItem.getPhoto2());
    }

    @Override
    public int getItemCount() {
        return villageActivityListItems.size();
    }

    public static class VillageActivity_Holder extends RecyclerView.ViewHolder{
        TextView tvActivityDate, tvActivityName;
        ExpandableTextView tvActivity;
        ImageView ivPhoto1, ivPhoto2;
        public VillageActivity_Holder(@NonNull View itemView) {
            super(itemView);
            tvActivityDate = itemView.findViewById(R.id.tvActivityDate);
            tvActivityName = itemView.findViewById(R.id.tvActivityName);
            tvActivity = itemView.findViewById(R.id.tvActivity);
            ivPhoto1 = itemView.findViewById(R.id.ivPhoto1);
            ivPhoto2 = itemView.findViewById(R.id.ivPhoto2);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setPhoto(ImageView imageView, String url) {
        // A real null and the text "null" both hide the view.
        if (url != null) {
            // The server may send the literal text "null" when there is no photo
            if (!url.equalsIgnoreCase("null")) {
                // Set back to visible because a recycled view may have been hidden for an earlier
                // item.
                imageView.setVisibility(View.VISIBLE);
                // The same system drawable serves as the placeholder while loading and as the
                // image shown on error; a new request into this ImageView replaces the earlier
                // one, so a recycled row does not show a stale download.
                Picasso.get()
                        .load(url)
                        .placeholder(android.R.drawable.alert_light_frame)
                        .error(android.R.drawable.alert_light_frame)
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }else {
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * The first pass turns escaped entities into literal tags, and the second pass applies them;
     * for example "&lt;i&gt;x&lt;/i&gt;" first becomes the text "<i>x</i>" and is then shown as
     * italic "x".
     */
    public  void convertHtmlString(TextView textView,String str){
        Spanned htmlSpan = Html.fromHtml(str);
        String htmlString = htmlSpan.toString();
        Spanned htmlSpan1 = Html.fromHtml(htmlString);
        textView.setText(htmlSpan1);
    }
}
