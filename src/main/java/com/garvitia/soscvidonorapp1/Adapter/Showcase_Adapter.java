/*
 * Loads one image per URL into a row with Picasso, showing a platform drawable while loading and
 * the same drawable if loading fails. Outside banner mode, each image tap passes its URL to the
 * hosting context through the ShowImage callback.
 */
package com.garvitia.soscvidonorapp1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows image URLs as photos. In banner mode a tap does nothing; otherwise a tap hands the URL to
 * the context, which must implement ShowImage.
 */
public class Showcase_Adapter extends RecyclerView.Adapter<Showcase_Adapter.Showcase_Holder> {
    Context context;
    ArrayList<String> imageUrls;
    boolean banner;

    public Showcase_Adapter(Context context, ArrayList<String> imageUrls, boolean banner) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.banner = banner;
    }

    @NonNull
    @Override
    public Showcase_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_showcase_list_item, parent, false);
        return new Showcase_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Showcase_Holder holder, int position) {
        // Final so that the click listener can capture this row's URL.
        final String imageUrl = imageUrls.get(position);
        Picasso.get().load(imageUrl).placeholder(android.R.drawable.alert_light_frame)
                .error(android.R.drawable.alert_light_frame).into(holder.ivImage);
        // The mode is fixed for each adapter, so a banner adapter never sets a listener on any of
        // its rows, recycled or not.
        if (!banner) {
            // Casting the context throws ClassCastException if the context does not implement
            // ShowImage.
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShowImage) context).showImage(imageUrl);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class Showcase_Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        public Showcase_Holder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

    /**
     * Implemented by the context that opens a tapped image.
     */
    public interface ShowImage {
        void showImage(String imageUrl);
    }
}
