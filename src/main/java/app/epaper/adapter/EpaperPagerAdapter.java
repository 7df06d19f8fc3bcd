/*
 * Supplies a list of fragments and their titles to a ViewPager, one saved-state page per fragment.
 */
package app.epaper.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EpaperPagerAdapter extends FragmentStatePagerAdapter {
    private List fragments = new ArrayList();
    private FragmentManager fragmentManager;
    private ArrayList titles = new ArrayList();
    public EpaperPagerAdapter(FragmentManager fm, List fragments, ArrayList titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or a position past its end; getCount reports 0 for a null
        // list.
        if(fragments == null || position >= fragments.size()) {
            return null;
        }
        return  (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same position, so the titles list must be at least as long as the
        // fragment list.
        return (CharSequence) titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // 即 POSITION_NONE，数据变化时重建页面
        return -2;
    }
}
