/*
 * Lists stored notes with their title, text and date, each row carrying a delete icon. A tap on
 * the icon removes the note from the list the adapter shares with its owner, rebinds the list, and
 * then hands the note's id to the hosting context, which must implement DeleteNote. The owner's
 * list and the adapter's list are the same object, so the owner sees each removal.
 */
package com.garvitia.soscvidonorapp1.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.soscvidonorapp1.NoteDB.Note_DBEntity;
import com.garvitia.soscvidonorapp1.R;

import java.util.ArrayList;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Notes_Holder>{
    Context context;
    ArrayList<Note_DBEntity> stickyNoteListItems;

    public NotesAdapter(Context context, ArrayList<Note_DBEntity> stickyNoteListItems) {
        this.context = context;
        this.stickyNoteListItems = stickyNoteListItems;
    }

    @NonNull
    @Override
    public Notes_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_sticky, null);
        return new Notes_Holder(view);
    }

    @Override
    public void onBindViewHolder(Notes_Holder holder, int position) {
        // The row's bound entity is captured here and used by the delete handler below.
        Note_DBEntity listItem = stickyNoteListItems.get(position);
        holder.tvTitle.setText(listItem.getTitle());
        holder.tvNote.setText(listItem.getNote());
        holder.tvDate.setText(listItem.getDate());
        // The delete handler removes the note it was bound to, whatever its position is now; a
        // second tap on a note already removed does nothing.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickyNoteListItems.remove(listItem)) {
                    // The whole list is rebound because the removed row's position is not tracked
                    // here; the list is changed before the host is told the id.
                    notifyDataSetChanged();
                    ((DeleteNote)context).deleteNote(listItem.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickyNoteListItems.size();
    }

    /**
     * Looks up the row's views once per created holder, so later binds only set their text.
     */
    public class Notes_Holder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvNote, tvDate;
        ImageView  ivDelete;
        public Notes_Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNote = itemView.findViewById(R.id.tvNote);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    public interface UpdateNote{
        void updateNote(int id);
    }
    /**
     * The constructor's context must implement this, because the delete handler casts it.
     */
    public interface DeleteNote{
        void deleteNote(int id);
    }
}
