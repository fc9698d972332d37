/*
 * Lists a student's attendance records in a RecyclerView, one row per AttendanceDetailsResponse,
 * all with the same row layout. Each bind formats the lesson date and start time, and shows the
 * end time and its arrow only when an end time is present. It then colours the attendance label
 * and the divider with the colour carried by the record's attendance type. The list is held by
 * reference and read at bind time.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.StudentAttendanceType;
import com.valrorio.teacherkitparent.presentation.utils.DateUtils;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the adapter reads whatever the caller's list contains at bind time.
     */
    private List<AttendanceDetailsResponse> attendanceList;

    public AttendanceAdapter(List<AttendanceDetailsResponse> list) {
        this.attendanceList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class_attendance_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        // Picks the record by the holder's adapter position rather than the position argument.
        AttendanceDetailsResponse attendanceDetailsResponse = attendanceList.get(holder.getAdapterPosition());
        StudentAttendanceType type = attendanceDetailsResponse.getStudentAttendanceType();
        itemHolder.rowTxtViewLessonDate.setText(DateUtils.getFormattedDate(attendanceDetailsResponse.getLessonStartDate()));
        itemHolder.rowTxtViewLessonTime.setText(DateUtils.getFormattedISOTime(attendanceDetailsResponse.getLessonStartTime()));
        // A null or empty end time hides both the end-time text and the arrow, so a row with only
        // a start time shows no arrow.
        if (attendanceDetailsResponse.getLessonEndTime() != null && !attendanceDetailsResponse.getLessonEndTime().isEmpty()) {
            itemHolder.rowTxtViewLessonTimeTo.setVisibility(View.VISIBLE);
            itemHolder.rowImgViewArrow.setVisibility(View.VISIBLE);
            itemHolder.rowTxtViewLessonTimeTo.setText(DateUtils.getFormattedISOTime(attendanceDetailsResponse.getLessonEndTime()));
        } else {
            itemHolder.rowTxtViewLessonTimeTo.setVisibility(View.GONE);
            itemHolder.rowImgViewArrow.setVisibility(View.GONE);
        }
        itemHolder.rowTxtViewLessonTitle.setText(attendanceDetailsResponse.getLessonTitle());
        // A colour without a leading '#' gets one, and the result is written back to the type
        // object: for example, "4CAF50" becomes "#4CAF50". Because it is stored, later binds of
        // the same record skip the prefix; Color.parseColor expects the "#RRGGBB" or "#AARRGGBB"
        // form.
        if (!type.getColor().startsWith("#")) {
            type.setColor("#" + type.getColor());
        }
        int color = Color.parseColor(type.getColor());
        // The label text comes from mapping the type name through Utils.mapAttendanceTypes with
        // the row's context; the label and the divider share the parsed colour.
        itemHolder.rowTxtViewAttendanceType.setText(Utils.mapAttendanceTypes(type.getName(), itemHolder.rowTxtViewAttendanceType.getContext()));
        itemHolder.rowTxtViewAttendanceType.setTextColor(color);
        itemHolder.rowViewDivider.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_attendance_txt_view_attendance_type)
        TextView rowTxtViewAttendanceType;

        @BindView(R.id.row_attendance_txt_view_lesson_title)
        TextView rowTxtViewLessonTitle;

        @BindView(R.id.row_attendance_txt_view_lesson_date)
        TextView rowTxtViewLessonDate;

        @BindView(R.id.row_attendance_txt_view_time_from)
        TextView rowTxtViewLessonTime;

        @BindView(R.id.row_attendance_txt_view_time_to)
        TextView rowTxtViewLessonTimeTo;

        @BindView(R.id.row_attendance_view_divider)
        View rowViewDivider;

        @BindView(R.id.row_attendance_img_view_down_arrow)
        ImageView rowImgViewArrow;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
