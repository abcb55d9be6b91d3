/*
 * Shows a grid of sixteen status categories with a banner ad above it, each category drawn from
 * the same index of three parallel arrays. onCreateView inflates the layout and starts the ad
 * request. It then binds CategoryGridAdapter to the names and icons and hands grid taps to
 * CategoryItemClickListener, which is given this fragment.
 */
package geeta.apps.dpandstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class CategoryFragment extends Fragment {


    /**
     * The three arrays are parallel and must keep the same length and order. Index 6, for example,
     * pairs id "13" with "Family" and R.drawable.family, so the ids are not in numeric order.
     */
    public static String[] categoryIds =  {"1", "2", "3", "4", "5", "6", "13", "9", "15", "16", "10", "14", "7", "8", "11", "12"};
    public static String[] categoryNames = {"Romantic", "Love", "Cute", "Attitude/Cool", "Funny", "Sad", "Family", "Friends", "Festival", "Girly M", "Rain", "Broken Heart", "Sayings", "Motivational","Good Morning", "Good Night"};

    int[] categoryIcons = {R.drawable.rom, R.drawable.love, R.drawable.cute, R.drawable.cool, R.drawable.funny, R.drawable.sad, R.drawable.family, R.drawable.frd, R.drawable.ic_festival,
            R.drawable.ic_girly,R.drawable.rain,R.drawable.brokenheart,R.drawable.sayings,R.drawable.motiv,R.drawable.gm,R.drawable.gn};

    GridView gridView;
    CategoryGridAdapter categoryAdapter;
    private AdView adBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        adBanner = (AdView) rootView.findViewById(R.id.adBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9F77270BFE1D6477DF6F9EFA79EE2AE9")
                .build();
        adBanner.loadAd(adRequest);

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        // The adapter gets only the names and icons; the ids stay in the static array.
        categoryAdapter = new CategoryGridAdapter(getContext(), categoryNames, categoryIcons);
        gridView.setAdapter(categoryAdapter);

        CategoryItemClickListener onItemClickListener = new CategoryItemClickListener(this);
        gridView.setOnItemClickListener(onItemClickListener);

        return rootView;
    }
}
