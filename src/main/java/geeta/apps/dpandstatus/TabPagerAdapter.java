package geeta.apps.dpandstatus;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The home screen's tabs: one fragment per page in the order added, each page titled for its tab.
 * A page that leaves the pager keeps its saved state, which its fragment restores on return.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Fragments and titles grow together, so index n holds both a page and its tab title.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; the state adapter may still destroy its view and
        // restore it from saved state.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
