/*
 * Feeds a pager with fragments from a caller-supplied list, giving each tab an empty title.
 */
package tvcast;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter{

    private List fragments;
    private FragmentManager fragmentManager;
    private List<String> mTitles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position past its end returns null instead of throwing.
        if (fragments != null && (position < fragments.size())) {
            return (Fragment) fragments.get(position);
        } else {
            return null;
        }
    }

    /**
     * The body is empty and the base class is not called, so this adapter does not remove or save
     * pages that leave the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on every notifyDataSetChanged the pager treats all
        // pages as changed and rebuilds them.
        return -2;
    }
}
