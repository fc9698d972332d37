/*
 * Parent row holder for an expandable RecyclerView that shows a StudentGradeCategories entry's
 * title, grade and weight, plus an arrow that turns to mark the row's state. setExpanded sets the
 * arrow's resting angle directly, and onExpansionToggled plays a 200 ms rotation on top of it. The
 * expanded angle is a static field that each constructor rewrites from its isInArabic flag, so
 * every instance shares it and the holder built last decides it for all.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder;

import android.os.Build;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.class_summary.StudentGradeCategories;

public class StudentGradeCategoriesParentViewHolder extends ParentViewHolder {

    static private final float INITIAL_POSITION = 0.0f;
    /**
     * Not final: each constructor overwrites it, with 90 degrees normally and -90 when isInArabic
     * is true, so the arrow turns the other way.
     */
    static private float ROTATED_POSITION = 90f;

    @BindView(R.id.row_grade_parent_txt_view_title)
    TextView parentTxtViewTitle;

    @BindView(R.id.row_grade_parent_txt_view_grade)
    TextView parentTxtViewGrade;

    @BindView(R.id.row_grade_parent_txt_view_weight)
    TextView parentTxtViewWeight;

    @BindView(R.id.row_grade_parent_img_view_arrow)
    ImageView parentImgViewArrow;

    public StudentGradeCategoriesParentViewHolder(View itemView, boolean isInArabic) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ROTATED_POSITION = isInArabic ? -90f : 90f;
    }

    public void bind(StudentGradeCategories studentGradeCategories) {
        parentTxtViewGrade.setText(studentGradeCategories.getGrade());
        parentTxtViewTitle.setText(studentGradeCategories.getTitle());
        parentTxtViewWeight.setText(studentGradeCategories.getWeight());
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        // View.setRotation exists only from Honeycomb, so on older versions the arrow keeps its
        // layout angle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                parentImgViewArrow.setRotation(ROTATED_POSITION);
            } else {
                parentImgViewArrow.setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            if (expanded) {
                // With expanded true the animation runs from ROTATED_POSITION to 0, for example
                // from 90 to 0. An animation's angle adds to the rotation property, so if
                // setExpanded has stored 90, the arrow is seen turning from 180 back to 90.
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                // With expanded false the start angle is negated, for example -90 to 0. If
                // setExpanded has stored 90, the arrow is seen turning from 0 to 90.
                rotateAnimation = new RotateAnimation(ROTATED_POSITION * -1.0f,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            // setFillAfter keeps the animation's last frame applied once it ends.
            rotateAnimation.setFillAfter(true);
            parentImgViewArrow.startAnimation(rotateAnimation);
        }
    }
}
