/*
 * Supplies the three onboarding pages, each an IntroFragment built from an image, a title and a
 * description taken from parallel arrays at the same index. The strings are resolved once from the
 * context in the constructor.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.fragments.IntroFragment;

public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    private String[] arrTitles = {};
    private String[] arrDesc = {};
    private int[] arrResources ={};

    public IntroPagerAdapter(FragmentManager fragmentManager, Context context) {

        super(fragmentManager);

        this.arrTitles = new String[]{context.getString(R.string.attendance),
                context.getString(R.string.behavior),
                context.getString(R.string.grade)};

        this.arrDesc = new String[]{context.getString(R.string.track_child_from_home),
                context.getString(R.string.child_behavior_at_school),
                context.getString(R.string.informed_grade)};

        // The three arrays must keep the same length and order, since getItem reads all of them at
        // one position; for example, position 1 yields the behavior image, title and text.
        this.arrResources = new int[]{R.drawable.onboarding_attendance, R.drawable.onboarding_behavior, R.drawable.onboarding_grade};
    }

    @Override
    public Fragment getItem(int position) {

        return IntroFragment.newInstance(arrResources[position], arrTitles[position], arrDesc[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
