/*
 * Lists a parent's students with name, enrolled-class count, profile picture and an unread marker,
 * and reports taps and long presses to a callback. onBindViewHolder looks up the item by the
 * holder's position and resets every field and listener each time, since the holder may last have
 * shown another student.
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
import com.valrorio.teacherkitparent.domain.interactors.IStudentItemClicked;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StudentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StudentsItem> studentsItems;

    /**
     * Must be non-null, because both row listeners call it without a check.
     */
    private IStudentItemClicked onStudentClicked;

    public StudentsAdapter(List<StudentsItem> studentsItems, IStudentItemClicked onStudentClicked) {
        this.studentsItems = studentsItems;

        this.onStudentClicked = onStudentClicked;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false);

        return new StudentsAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        StudentsAdapter.Holder holder = (StudentsAdapter.Holder) viewHolder;

        StudentsItem studentsItem = studentsItems.get(holder.getAdapterPosition());

        holder.rowStudentTxtViewName.setText(studentsItem.getFullName());

        // getNumberOfClassrooms is passed as the format argument of the enrolled_in_classes
        // string, so a count of 3 fills its placeholder with 3.
        holder.rowStudentTxtViewClassesCount.setText(
                holder.rowStudentTxtViewClassesCount.getContext().getString(R.string.enrolled_in_classes,
                studentsItem.getNumberOfClassrooms()));

        // Loading into the same view cancels any request the recycled holder still had, so an
        // earlier student's picture cannot land on this row.
        Glide.with(holder.rowStudentImgViewProfilePic.getContext())
                .load(studentsItem.getImageUrl())
                .centerCrop()
                .into(holder.rowStudentImgViewProfilePic);

        holder.itemView.setOnClickListener(view -> onStudentClicked.onStudentClicked(studentsItem));

        holder.itemView.setOnLongClickListener(view -> {

            onStudentClicked.onLongPressClicked(studentsItem);
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        });
        // The marker is shown only when the student has unread announcements; otherwise it is
        // removed from the layout.
        holder.notification.setVisibility(studentsItem.isHasUnReedAnnouncments() ? View.VISIBLE : View.GONE);

    }


    @Override
    public int getItemCount() {
        return studentsItems.size();
    }

    /**
     * Row holder; ButterKnife.bind in the constructor fills the annotated fields.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_student_img_view)
        CircleImageView rowStudentImgViewProfilePic;

        @BindView(R.id.row_student_txt_view_classes_count)
        TextView rowStudentTxtViewClassesCount;

        @BindView(R.id.row_student_txt_view_name)
        TextView rowStudentTxtViewName;

        @BindView(R.id.circle_notification)
        View notification;

        Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }

}
