/*
 * Serves a list of fragments and their tab titles to a view pager, with each title matched to its
 * fragment by index.
 */
package app.zennotia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ZennoTiaPagerAdapter extends FragmentStatePagerAdapter {
    List fragments;
    List titles;

    public ZennoTiaPagerAdapter(FragmentManager fm, List fragments, List titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    // POSITION_NONE
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, so changes to the fragment list are shown.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments == null || this.fragments.size() <= 0) {
            return null;
        }
        return (Fragment) this.fragments.get(position);
    }
}
