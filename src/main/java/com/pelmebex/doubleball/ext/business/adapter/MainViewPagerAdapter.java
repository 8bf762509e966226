package com.pelmebex.doubleball.ext.business.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.rulottonew.AttentionFragment;
import com.pelmebex.rulottonew.LotteryMoreTypeFragment;
import com.pelmebex.rulottonew.LotteryTypeFragment;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

/**
 * Three pages: position 0 is an AttentionFragment titled R.string.attention, position 1 is a
 * LotteryTypeFragment titled R.string.all, and position 2 is a LotteryMoreTypeFragment titled
 * R.string.more.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The context argument is not stored. Only the fragment manager reaches the superclass.
     */
    public MainViewPagerAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return AttentionFragment.newInstance();
            case 1:
                return new LotteryTypeFragment();
            case 2:
                return new LotteryMoreTypeFragment();
            // Since getCount is 3, this branch is reached only for out-of-range positions, which
            // behave like page 1.
            default:
                return new LotteryTypeFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResourceUtil.getString(R.string.attention);
            case 1:
                return ResourceUtil.getString(R.string.all);
            case 2:
                return ResourceUtil.getString(R.string.more);
            default:
                return ResourceUtil.getString(R.string.all);
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the positions handled in getItem and getPageTitle.
        return 3;
    }

}
