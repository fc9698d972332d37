/*
 * Connects MyChatFragment's annotated fields to its inflated layout and wires a click on the
 * search view to OnSearchViewClicked. The constructor looks up each required view and fails if an
 * id is missing or the view has the wrong type. unbind nulls those fields and removes the search
 * click listener. It throws if run twice, because the first call clears target.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.teacherkitparent.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MyChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; null after unbind.
   */
  private MyChatFragment target;

  /**
   * Search view, kept only so unbind can remove its click listener.
   */
  private View view2131362782;

  public MyChatFragment_ViewBinding(final MyChatFragment target, View source) {
    this.target = target;

    View view;
    target.chatLLContainer = Utils.findRequiredViewAsType(source, R.id.chat_ll_container, "field 'chatLLContainer'", LinearLayout.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.messagingContainer, "field 'containerView'", CoordinatorLayout.class);
    target.chatTvEmptyTeacher = Utils.findRequiredViewAsType(source, R.id.chat_txt_view_empty_teachers, "field 'chatTvEmptyTeacher'", TextView.class);
    target.teacherRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_dialogs_teachers, "field 'teacherRecyclerView'", RecyclerView.class);
    // Fetched untyped once so it serves both the cast into teacherSearchView and the stored field
    // used for listener removal.
    view = Utils.findRequiredView(source, R.id.teachers_search_view, "field 'teacherSearchView' and method 'OnSearchViewClicked'");
    target.teacherSearchView = Utils.castView(view, R.id.teachers_search_view, "field 'teacherSearchView'", SearchView.class);
    view2131362782 = view;
    // The debounced listener ignores rapid repeat taps and reaches the fragment through the
    // captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchViewClicked();
      }
    });
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.chat_radio_group_segmented, "field 'segmentedGroup'", SegmentedGroup.class);
  }

  @Override
  public void unbind() {
    MyChatFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLLContainer = null;
    target.containerView = null;
    target.chatTvEmptyTeacher = null;
    target.teacherRecyclerView = null;
    target.teacherSearchView = null;
    target.segmentedGroup = null;

    // The listener references the fragment through target, so it is detached before the stored
    // view is dropped.
    view2131362782.setOnClickListener(null);
    view2131362782 = null;
  }
}
