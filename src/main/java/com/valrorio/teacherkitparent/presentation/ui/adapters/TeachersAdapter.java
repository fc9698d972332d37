/*
 * Shows a list of TeacherItem rows in a RecyclerView, each inflated from the row_student layout
 * and filled by the inner Holder, whose view fields ButterKnife binds. A tap on a row hands that
 * row's item to the ListItemClickCallback given at construction. The list is held by reference,
 * and setTeachersList swaps it for another and redraws every row.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.student.TeacherItem;
import com.valrorio.teacherkitparent.presentation.ui.adapters.chat.ListItemClickCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeachersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so changes made to this list elsewhere show on screen only after a notify
     * call.
     */
    private List<TeacherItem> teacherItems;
    private ListItemClickCallback mListener;

    public TeachersAdapter(List<TeacherItem> teacherItems, ListItemClickCallback clickCallback) {
        this.teacherItems = teacherItems;
        this.mListener = clickCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is read at the holder's adapter position, and the listener below captures this
        // same object, so a tap reports the item that was shown when the row was bound.
        TeacherItem teacherItem = teacherItems.get(holder.getAdapterPosition());
        ((Holder) holder).fill(teacherItem);
        // The listener is replaced on every bind, so a reused row never reports the item it showed
        // before.
        holder.itemView.setOnClickListener(v -> mListener.onListItemClickListener(teacherItem));
    }

    @Override
    public int getItemCount() {
        return teacherItems.size();
    }

    public void setTeachersList(List<TeacherItem> teachersList) {
        teacherItems = teachersList;
        // notifyDataSetChanged rebinds every visible row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_student_img_view)
        CircleImageView rowStudentImgViewProfilePic;
        @BindView(R.id.row_student_txt_view_classes_count)
        TextView rowStudentTxtViewClassesCount;
        @BindView(R.id.row_student_txt_view_name)
        TextView rowStudentTxtViewName;

        Holder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so fill only has to set values when the
            // row is reused.
            ButterKnife.bind(this, itemView);
        }

        void fill(TeacherItem teacherItem) {

            rowStudentTxtViewName.setText(teacherItem.getStudentName());
            // The second text view, named for a classes count, receives the item's full name.
            rowStudentTxtViewClassesCount.setText(teacherItem.getFullName());
            // Glide loads the image asynchronously and center-crops it to fill the round image
            // view.
            Glide.with(rowStudentImgViewProfilePic.getContext())
                    .load(teacherItem.getStudentImageUrl())
                    .centerCrop()
                    .into(rowStudentImgViewProfilePic);
        }
    }
}
