/*
 * Holds fragments and titles for a tab pager, added in pairs through addFrag, and can present them
 * in reverse order for right-to-left layouts. getItem and getPageTitle map a position through the
 * same reversal, so each tab's title matches its page.
 */
package com.valrorio.teacherkitparent.presentation.ui.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();

    private List<String> mFragmentTitleList = new ArrayList<>();

    boolean isRtl ;

    public TabAdapter(FragmentManager fm, boolean isRtl) {
        super(fm);
        this.isRtl = isRtl;

        if (fm.getFragments() != null) {
            fm.getFragments().clear();
        }
    }

    @Override
    public Fragment getItem(int position) {

        if (isRtl && mFragmentList != null && mFragmentList.size() > 0)
            return mFragmentList.get(mFragmentList.size() - position - 1);

        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (mFragmentList != null && mFragmentList.size() > 0)
            return mFragmentList.size();
        else
            return 0;
    }

    /**
     * Fragments and titles are appended together, so the two lists stay aligned by index.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        if (isRtl && mFragmentList != null && mFragmentList.size() > 0)
            return mFragmentTitleList.get(mFragmentTitleList.size() - position - 1);

        return mFragmentTitleList.get(position);


    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);

    }
}
