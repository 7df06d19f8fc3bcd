package app.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.k_2;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter extends k_2 {
    private List fragments = new ArrayList();
    private ArrayList titles;
    private g_2 fragmentManager;

    public FragmentTabPagerAdapter(g_2 fm, List fragments, ArrayList titles) {
        super(fm);
        new ArrayList<>();
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int i(Object object) {
        return -2;
    }

    @Override
    public CharSequence j(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public void e(ViewGroup container, int position, Object object) {
        // Intentionally left empty.
    }

    @Override
    public Fragment y(int position) {
        Fragment f = null;
        if (fragments != null && position < fragments.size()) {
            f = (Fragment) fragments.get(position);
        }
        return f;
    }

    @Override
    public int h() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public Parcelable r() {
        return null;
    }
}
