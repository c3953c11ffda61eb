package app.fragment;

import androidx.fragment.app.Fragment;

import d.n.a.h_2;
import d.n.a.o;

import java.util.List;

/**
 * Pages are served straight from the given list. The list is stored by reference, not copied, so
 * later changes to it show up here.
 */
public class FragmentListAdapter extends o {

    public List<Fragment> fragments;

    public FragmentListAdapter(h_2 manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public CharSequence a(int position) {
        // Returns null for every position.
        return null;
    }

    @Override
    public Fragment b(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        return fragments.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }
}
