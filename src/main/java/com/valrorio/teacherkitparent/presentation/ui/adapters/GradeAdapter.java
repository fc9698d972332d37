/*
 * Shows grade categories as expandable parent rows, with their gradable items as child rows, using
 * the bignerdranch expandable adapter. The base class splits rows into parent and child positions
 * and calls the matching create and bind methods. Each bind hands the model straight to the
 * holder's bind method. Parent holders also receive a flag, computed once from the context's
 * locale in the constructor, that says whether the app is in Arabic.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradableItems;
import com.valrorio.teacherkitparent.domain.models.class_summary.StudentGradeCategories;
import com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder.GradableItemsChildViewHolder;
import com.valrorio.teacherkitparent.presentation.ui.adapters.viewholder.StudentGradeCategoriesParentViewHolder;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;

import java.util.List;

public class GradeAdapter extends ExpandableRecyclerAdapter<StudentGradeCategories, GradableItems, StudentGradeCategoriesParentViewHolder, GradableItemsChildViewHolder> {

    /**
     * The same list given to the superclass, kept here by reference.
     */
    List<StudentGradeCategories> gradeCategoriesList;

    /**
     * Defaults to false and is set only when LocaleHelper reports Arabic, so a locale change after
     * construction is not picked up.
     */
    private boolean isArabic;

    public GradeAdapter(List<StudentGradeCategories> parentItemList ,Context context) {
        super(parentItemList);

        this.gradeCategoriesList = parentItemList;

        if(LocaleHelper.isArabic(context)){
            isArabic = true;
        }
    }

    @NonNull
    @Override
    public StudentGradeCategoriesParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grade_parent_item, viewGroup, false);

        // Every parent holder gets the same flag.
        return new StudentGradeCategoriesParentViewHolder(view, isArabic);
    }


    @Override
    public GradableItemsChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_grade_child_item, viewGroup, false);

        // Child rows get no locale flag.
        return new GradableItemsChildViewHolder(view);
    }


    @Override
    public void onBindParentViewHolder(@NonNull StudentGradeCategoriesParentViewHolder parentViewHolder, int i, @NonNull StudentGradeCategories categories) {

        parentViewHolder.bind(categories);
    }


    @Override
    public void onBindChildViewHolder(@NonNull GradableItemsChildViewHolder childViewHolder,
                                      int parentPosition,
                                      int childPosition, @NonNull GradableItems gradableItems) {

        childViewHolder.bind(gradableItems);


    }
}
