/*
 * Child row holder for an expandable RecyclerView that shows one GradableItems entry: its title,
 * its grade over its total grade, and its weight. ButterKnife binds the three text views in the
 * constructor, and bind then only sets text, so it can run again each time the holder is reused.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradableItems;

public class GradableItemsChildViewHolder extends ChildViewHolder {

    @BindView(R.id.row_grade_child_txt_view_title)
    TextView childTxtViewTitle;

    @BindView(R.id.row_grade_child_txt_view_grade)
    TextView childTxtViewGrade;

    @BindView(R.id.row_grade_child_txt_view_weight)
    TextView childTxtViewWeight;

    public GradableItemsChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(GradableItems item) {
        // String concatenation joins the two values with a slash, so a grade of 8 and a total of
        // 10 show as "8/10".
        childTxtViewGrade.setText(item.getGrade() + "/" + item.getTotalGrade());
        childTxtViewTitle.setText(item.getTitle());
        childTxtViewWeight.setText(item.getWeight());
    }
}
