/*
 * Shows a list of behavior records as rows, each with a localized title, a formatted date, a
 * description and an icon, colored by whether the behavior is positive. onCreateViewHolder
 * inflates the row layout and wraps it in Holder, whose constructor binds its view fields.
 * onBindViewHolder then reads the record at the holder's position and fills those fields. The list
 * passed to the constructor is held by reference, so its size drives getItemCount.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;
import com.valrorio.teacherkitparent.presentation.utils.DateUtils;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.List;

public class BehaviorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, indexed directly by adapter position; it must not be null because getItemCount
     * calls size on it.
     */
    private List<BehaviorResponse> behaviorResponseList;

    public BehaviorAdapter(List<BehaviorResponse> behaviorResponseList) {
        this.behaviorResponseList = behaviorResponseList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_class_behavior_item, parent, false);

        return new BehaviorAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        BehaviorAdapter.Holder holder = (BehaviorAdapter.Holder) viewHolder;

        // The record is chosen by the holder's current adapter position, not by the i argument.
        BehaviorResponse behaviorResponse = behaviorResponseList.get(holder.getAdapterPosition());

        holder.rowTxtViewBehaviorName.setText(Utils.mapBehaviorTypes(behaviorResponse.getTitle(),
                holder.rowTxtViewBehaviorName.getContext()));

        holder.rowTxtViewBehaviorDate.setText(DateUtils.getFormattedISODate(behaviorResponse.getBehaviorDate()));



        // Null and empty descriptions both fall back to the localized placeholder text, so a
        // recycled row never keeps an earlier row's description.
        if (behaviorResponse.getDescription() != null && !behaviorResponse.getDescription().isEmpty()) {
            holder.rowTxtViewBehaviorDescription.setText(behaviorResponse.getDescription());
        } else {

            holder.rowTxtViewBehaviorDescription.setText(
                    holder.rowTxtViewBehaviorDescription.getContext().getString(R.string.no_description));
        }

        // Both the divider and the title are recolored on every bind, green for positive and red
        // otherwise, so a recycled row cannot keep the previous row's color.
        if (behaviorResponse.getIsPositive()) {
            holder.view.setBackgroundColor(ContextCompat.getColor(holder.view.getContext(),R.color.green_behavior));
            holder.rowTxtViewBehaviorName.setTextColor(ContextCompat.getColor(holder.view.getContext(),R.color.green_behavior));
        }
        else {
            holder.view.setBackgroundColor(ContextCompat.getColor(holder.view.getContext(),R.color.red_behavior));
            holder.rowTxtViewBehaviorName.setTextColor(ContextCompat.getColor(holder.view.getContext(),R.color.red_behavior));
        }


        /**
         * Get the Resource Id from the Resource name
         */
        Context context = holder.rowImgViewBehavior.getContext();
        // The icon path is lowered to a drawable resource name, so "Helping" looks up drawable
        // "helping"; getIdentifier returns 0 when no drawable has that name.
        int resourceId = context.getResources()
                .getIdentifier(
                        behaviorResponse.getIconPath().toLowerCase(),
                        "drawable",
                        context.getPackageName());

        holder.rowImgViewBehavior.setImageResource(resourceId);


    }


    @Override
    public int getItemCount() {
        return behaviorResponseList.size();
    }



    /**
     * Row holder; ButterKnife.bind in its constructor fills the annotated fields, which must not
     * be read before that call.
     */
    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_behavior_img_view)
        ImageView rowImgViewBehavior;

        @BindView(R.id.row_behavior_txt_view_behavior_date)
        TextView rowTxtViewBehaviorDate;

        @BindView(R.id.row_behavior_txt_view_behavior_description)
        TextView rowTxtViewBehaviorDescription;

        @BindView(R.id.row_behavior_txt_view_behavior_name)
        TextView rowTxtViewBehaviorName;

        @BindView(R.id.view_divider)
        View view;

        Holder(@NonNull final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
