/*
 * Pages a fixed list of fragments for a tab pager, with one title per position. `getItemPosition`
 * returns POSITION_NONE (-2), so every data change makes the pager treat all pages as new and
 * fetch them again through `getItem`. `destroyItem` does nothing and `saveState` returns null, so
 * the base class neither removes fragments nor records their state.
 */
package app.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
    private List fragments = new ArrayList();
    private ArrayList titles;
    private FragmentManager fragmentManager;

    public FragmentTabPagerAdapter(FragmentManager fm, List fragments, ArrayList titles) {
        super(fm);
        new ArrayList<>();
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE: after `notifyDataSetChanged` each page is re-requested instead of
        // kept in place.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // `titles` needs an entry for every position below `getCount()`, or this throws.
        return (CharSequence) titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally left empty.
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // A position at or past the list end returns null instead of throwing.
        if (fragments != null && position < fragments.size()) {
            f = (Fragment) fragments.get(position);
        }
        return f;
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
