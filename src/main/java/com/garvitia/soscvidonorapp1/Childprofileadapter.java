/*
 * Binds a donor's sponsored children to RecyclerView rows, filters them by name and tracks which
 * ones the donor ticks. The full list and the shown list start as the same object. getFilter swaps
 * the shown list for a subset or back, and getItemCount and onBindViewHolder read only the shown
 * list. Each bound row gets buttons that open the child's profile, Christmas letter, village
 * letter or progress report by URL. Its checkbox state lives in checkedChildIds, so it survives
 * view recycling and filtering, and every tick or untick is reported to the hosting Context
 * through addAmountChildId.
 */
package com.garvitia.soscvidonorapp1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Childprofileadapter extends RecyclerView.Adapter<Childprofileadapter.ViewHolder> implements Filterable {
    Context context;
    String profileurl,christmasUrl,villacturl;
    ArrayList<ChildDetail> allChildren;
    ArrayList<ChildDetail> filteredChildren;
    /**
     * Ids of the ticked children, so a row bound to another child shows that child's state.
     */
    ArrayList<String> checkedChildIds = new ArrayList<>();

    /**
     * Callback the adapter expects its Context to implement; changed is true when a child was just
     * ticked and false when unticked.
     */
    public interface addAmountChildId {
        void setChildAmount(boolean changed, String childId);
    }

    /**
     * The list is kept by reference, not copied, so both fields point at the caller's list until a
     * filter runs.
     */
    public Childprofileadapter(Context context, ArrayList<ChildDetail> childofdonor) {
        this.allChildren = childofdonor;
        this.context = context;
        this.filteredChildren = childofdonor;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent but attachToRoot false, because RecyclerView attaches the row
        // itself.
        View listItem= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_sponsor_child_list_item, viewGroup, false);
        return new ViewHolder(listItem);

    }



    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The listeners below capture this item and are replaced on every bind, so each click acts
        // on the child the row shows now.
        final ChildDetail listItem = filteredChildren.get(position);
        viewHolder.name.setText(listItem.getChildName());
        viewHolder.childid.setText(listItem.getChildId());
        viewHolder.childgender.setText(listItem.getChildGender());
        viewHolder.childdob.setText(listItem.getChildDob());
        viewHolder.projectname.setText(listItem.getProjectName());
        viewHolder.hno.setText(listItem.getHouseNo());
        // The placeholder shows while the image loads and the error drawable shows if it fails, so
        // a reused row does not keep showing the previous child's photo.
        Picasso.get()
                .load(listItem.getChildImage())
                .placeholder(R.drawable.ic_launcher_background)
                .error(R.drawable.ic_launcher_background)
                .into(viewHolder.profileimg);
       viewHolder.btnprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileurl = listItem.getProfileUrl();
                Intent intent = new Intent(v.getContext(),WebView_Danamojo.class);
                intent.putExtra("activityTitle", "Child Profile");
                intent.putExtra("webUrl", profileurl);
                v.getContext().startActivity(intent);
            }
        });

        viewHolder.btnchristmas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iv=new Intent(v.getContext(),ChristmasUrl.class);
                Bundle b=new Bundle();
                christmasUrl=listItem.getChristmasUrl();
                // The key chritsmasurl is the one ChristmasUrl reads, so both must change
                // together.
                b.putString("chritsmasurl",christmasUrl);
                iv.putExtras(b);
                v.getContext().startActivity(iv);
            }
        });

         viewHolder.btnvill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iv=new Intent(v.getContext(),Villweb.class);
                Bundle b=new Bundle();
                villacturl=listItem.getVillageInfoLetter();
                b.putString("villacturl",villacturl);
                iv.putExtras(b);
                v.getContext().startActivity(iv);
            }
        });

        viewHolder.childpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iv=new Intent(v.getContext(),ChildProgressReport.class);
                Bundle b=new Bundle();
                // ChildProgressReport reads this key and closes itself when the intent carries no
                // extras; here extras are always set, even when the URL is null.
                b.putString("urlProgressReport",listItem.getChildProgress());
                iv.putExtras(b);
                v.getContext().startActivity(iv);
            }
        });

        // The row shows whether its own child is ticked, also when it was showing another child.
        boolean checked = checkedChildIds.contains(listItem.getChildId());
        // setChecked does not fire the click listener, so restoring the state here reports nothing
        // to the host.
        viewHolder.cbSelect.setChecked(checked);
        setCheckBox(context, viewHolder.cbSelect, checked, viewHolder.rlCB, viewHolder.ll);
        viewHolder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context given to the constructor must implement addAmountChildId, which this
                // listener calls after updating checkedChildIds; otherwise the cast throws
                // ClassCastException on the first click.
                CheckBox cb = (CheckBox) v;
                // The CheckBox toggles itself before onClick runs, so isChecked already holds the
                // new state; for example, clicking an unticked box gives true, adds the id and
                // tells the host the child was added.
                boolean changed = cb.isChecked();
                if (changed) {
                    checkedChildIds.add(listItem.getChildId());
                } else {
                    // remove(Object) drops only the first equal id per call, matching one add per
                    // tick.
                    checkedChildIds.remove(listItem.getChildId());
                }
                ((addAmountChildId)context).setChildAmount(changed, listItem.getChildId());
                setCheckBox(context, viewHolder.cbSelect, changed, viewHolder.rlCB, viewHolder.ll);
            }
        });

        viewHolder.rlCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the box and runs its listener, so tapping the surrounding
                // area behaves like tapping the box.
                viewHolder.cbSelect.performClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return filteredChildren.size();

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String newText = charSequence.toString();
                System.out.println("newText is here "+newText);
                // This runs on the filter's worker thread, so the shown list is only swapped in
                // publishResults, on the main thread.
                ArrayList<ChildDetail> matches;
                if (newText.isEmpty()) {
                    // An empty query gives back the full list itself, so clearing the search
                    // undoes any filter.
                    matches = allChildren;
                } else {
                    ArrayList<ChildDetail> filteredList = new ArrayList<>();
                    try {
                        for (ChildDetail childDetail : allChildren) {
                            // Case-insensitive substring match on the name: the query an keeps
                            // Anita and Johan but not Maria.
                            if (childDetail.getChildName().toLowerCase().contains(newText.toLowerCase())) {
                                filteredList.add(childDetail);
                            }
                        }
                    } catch (Exception e) {
                        // A child with a null name throws inside the loop; the scan stops and only
                        // the matches found before it are kept.
                        System.out.println("and the error is "+e.toString());
                    }

                    matches = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, so the shown list changes only here;
                // notifyDataSetChanged redraws every row because the change is not itemised.
                filteredChildren = (ArrayList<ChildDetail>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView childid,childgender,childdob,projectname,hno;
        Button btnprofile,btnchristmas,btnvill,childpro;
        ImageView profileimg;
        CheckBox cbSelect;
        RelativeLayout rlCB;
        LinearLayout ll;

        /**
         * Looks each view up once per inflated row, so binding does no view searches.
         */
        public ViewHolder(View itemView){
            super(itemView);
            this.name=itemView.findViewById(R.id.name);
            this.childid=itemView.findViewById(R.id.childid);
            this.childgender=itemView.findViewById(R.id.childgender);
            this.childdob=itemView.findViewById(R.id.childdob);
            this.projectname=itemView.findViewById(R.id.projectname);
            this.hno=itemView.findViewById(R.id.hno);
            this.profileimg=itemView.findViewById(R.id.profileimg);
            this.btnprofile=itemView.findViewById(R.id.viewprofile);
            this.btnchristmas=itemView.findViewById(R.id.chrismaslatter);
            this.btnvill=itemView.findViewById(R.id.villact);
            this.childpro=itemView.findViewById(R.id.childpro);
            this.cbSelect = itemView.findViewById(R.id.cbSelect);
            this.rlCB = itemView.findViewById(R.id.rlCB);
            this.ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * set checkbox custom background and text based on checked state of checkbox
     */
    public void setCheckBox(Context context, CheckBox checkBox, boolean checked, RelativeLayout rl, LinearLayout ll) {
        // Called on bind and after each click so the row's backgrounds, text colour and label
        // agree with the box's state.
        if (checked) {
            rl.setBackground(ContextCompat.getDrawable(context, R.drawable.check_box_select));
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.rl_select));
            checkBox.setTextColor(ContextCompat.getColor(context, R.color.white));
            checkBox.setText(context.getString(R.string.added_child_sponsorship));
        } else {
            rl.setBackground(ContextCompat.getDrawable(context, R.drawable.check_box_unselect));
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.borders_gray_background));
            checkBox.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            checkBox.setText(context.getString(R.string.add_child_sponsorship));
        }
    }
}
