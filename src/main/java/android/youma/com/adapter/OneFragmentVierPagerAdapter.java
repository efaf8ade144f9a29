package android.youma.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments: page i is fragments.get(i).
 */
public class OneFragmentVierPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * The list is kept by reference, so it must hold every page before the pager first asks for
     * the count.
     */
    public OneFragmentVierPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Drops the list when the host is destroyed; the pager shows no pages afterwards.
     */
    public void onDestroyAdapter() {
        fragments = null;
    }
}
