/*
 * Displays announcements in a RecyclerView, one row each, with a paging hook: while the isLoading
 * flag is set, the last position is shown as a spinner row, and binding that row asks the
 * OnLoadMoreListener for more data. getItemViewType picks the row type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either fills an announcement row or triggers
 * the load. The owner toggles the flag through setLoaded and keeps the list, which the adapter
 * reads directly.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.OnLoadMoreListener;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.presentation.utils.DateUtils;

import java.util.List;

/**
 * An adapter for RecyclerView that shows a list of announcements
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final OnLoadMoreListener onLoadMoreListener;
    private List<AnnouncementResponse> responseList;
    /**
     * While true, the last list slot renders as the loading row; it starts as false.
     */
    private boolean isLoading;

    public AnnouncementAdapter(List<AnnouncementResponse> announcementResponseList, OnLoadMoreListener listener) {
        this.responseList = announcementResponseList;
        this.onLoadMoreListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_announcement, parent, false);
            viewHolder = new Holder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            if (isLoading) {
                // Binding the loading row is what requests the next page, passing that row's
                // position.
                onLoadMoreListener.onLoadMore(position);
            } else {
                // If the flag was cleared by the time this row binds, the spinner is hidden
                // instead of requesting more.
                if (loadingViewHolder != null && loadingViewHolder.progressBar != null) {
                    loadingViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof Holder) {
            Holder bodyHolder = (Holder) holder;
            // Reads by the holder's current adapter position rather than the position argument.
            AnnouncementResponse response = responseList.get(bodyHolder.getAdapterPosition());
            bodyHolder.textViewDate.setText(DateUtils.getFormattedISODate(response.getAnnouncementTime()));
            bodyHolder.textViewTitle.setText(response.getAnnouncement().getAnnouncmentText());
            // Unseen announcements get a white background and seen ones a grey one, so the colour
            // marks read state.
            if (!response.isIsSeen()) {
                bodyHolder.relativeLayoutContainer.setBackgroundColor(ContextCompat.getColor(bodyHolder.relativeLayoutContainer.getContext(), R.color.white));
            } else {
                bodyHolder.relativeLayoutContainer.setBackgroundColor(ContextCompat.getColor(bodyHolder.relativeLayoutContainer.getContext(), R.color.grey_200_2));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The loading row takes the place of the last list element instead of adding a row, so the
        // count is just the list size.
        return responseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 announcements and the flag set, position 9 is the loading row and
        // positions 0 to 8 are announcement rows.
        if (position == (responseList.size() - 1) && isLoading) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setLoaded(boolean isLoaded) {
        // Stores the argument directly as isLoading: passing true shows the loading row, and false
        // removes it when the last position is next rebound.
        this.isLoading = isLoaded;
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar1)
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner class that represents a single item in the recyclerview
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_announcement_text_view_date)
        TextView textViewDate;

        @BindView(R.id.row_announcement_container)
        RelativeLayout relativeLayoutContainer;

        @BindView(R.id.row_announcement_text_view)
        TextView textViewTitle;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
