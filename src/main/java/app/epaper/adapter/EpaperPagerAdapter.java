package app.epaper.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the given fragment list with one title per page.
 */
public class EpaperPagerAdapter extends k_2 {
    private List fragments = new ArrayList();
    private g_2 fragmentManager;
    private ArrayList titles = new ArrayList();
    public EpaperPagerAdapter(g_2 fm, List fragments, ArrayList titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment y(int position) {
        // Returns null for a null list or for a position past its end.
        if(fragments == null || position >= fragments.size()) {
            return null;
        }
        return  (Fragment) fragments.get(position);
    }

    @Override
    public int h() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The body is empty, so nothing is removed when this is called.
     */
    @Override
    public void e(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence j(int position) {
        // titles is indexed directly, so it needs at least as many entries as fragments.
        return (CharSequence) titles.get(position);
    }

    @Override
    public int i(Object object) {
        // 即 POSITION_NONE，数据变化时重建页面
        return -2;
    }
}
