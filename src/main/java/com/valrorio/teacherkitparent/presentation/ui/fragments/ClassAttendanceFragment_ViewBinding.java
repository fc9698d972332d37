/*
 * Binds the progress bar and attendance RecyclerView of ClassAttendanceFragment by ID, throwing if
 * either is missing or has another type, and nulls both fields on unbind.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

public class ClassAttendanceFragment_ViewBinding implements Unbinder {
    private ClassAttendanceFragment target;

    public ClassAttendanceFragment_ViewBinding(ClassAttendanceFragment target, View source) {
        this.target = target;

        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressLoading'", ProgressBar.class);
        target.attendanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_attendance_recycler_view, "field 'attendanceRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassAttendanceFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressLoading = null;
        target.attendanceRecyclerView = null;
    }
}
