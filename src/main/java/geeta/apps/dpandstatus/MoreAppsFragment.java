/*
 * Builds the list, hands it to a MoreAppsAdapter, then asks the ListLoader singleton to load and
 * receives the result through the ListListener callbacks. The apps list is the same instance the
 * adapter shows, so results are copied into it rather than replacing it.
 */
package geeta.apps.dpandstatus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import geeta.apps.dpandstatus.model.CategoryItem;
import geeta.apps.dpandstatus.network.ListListener;
import geeta.apps.dpandstatus.network.ListLoader;

import java.util.ArrayList;

/**
 * MORE APPS tab: the apps from the backend with name and icon; a tap opens the app's page, an
 * error shows the loader's message.
 */
public class MoreAppsFragment extends Fragment implements ListListener<CategoryItem>, AdapterView.OnItemClickListener {

    /**
     * The same instance is handed to the adapter. Replacing the field instead of mutating it would
     * leave the adapter showing the old list.
     */
    ArrayList<CategoryItem> apps = new ArrayList<>();
    MoreAppsAdapter adapter;
    TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more_apps, container, false);
        errorText = (TextView) rootView.findViewById(R.id.txtError);
        ListView appListView = (ListView) rootView.findViewById(R.id.moreAppsList);
        adapter = new MoreAppsAdapter(getContext(), apps);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(this);
        // The load starts only after the adapter exists, so a callback can call
        // notifyDataSetChanged on it.
        ListLoader.getInstance().load(this);
        return rootView;
    }

    @Override
    public void onSuccess(ArrayList<CategoryItem> data) {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        apps.clear();
        apps.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        // Rows already in apps stay listed; only the error text is shown.
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match apps because the adapter shows this very list; pageurl is parsed as a
        // URI for ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).pageurl)));
    }
}
