/*
 * Reuses the parent's grid and category arrays, adding a click that opens StatusListActivity with
 * the category's id, name and this tab's language.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * ENGLISH STATUS tab: CategoryFragment's grid, where a tap opens the statuses of that category in
 * this tab's language.
 */
public class StatusCategoryFragment extends CategoryFragment implements AdapterView.OnItemClickListener {

    /**
     * The default language; HindiStatusFragment replaces it in its constructor.
     */
    String languageType = "ENGLISH";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call must come first because it creates gridView, which the listener is
        // attached to.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), StatusListActivity.class);
        // Id and name come from parallel arrays at the tapped position, so the grid's order must
        // match them.
        intent.putExtra("catid", categoryIds[position]);
        intent.putExtra("catname", categoryNames[position]);
        intent.putExtra("langtype", languageType);
        startActivity(intent);
    }
}
