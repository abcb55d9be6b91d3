/*
 * Handles the answer to a page request for ListActivity. It parses the JSON result into
 * SpecialItem rows appended to activity.specialItems, records the current page, total count and
 * page count, and then rebuilds or refreshes the list. On error it hides the list behind retry
 * views only while nothing is loaded. Both paths hide the loading view and stop a running swipe
 * refresh, and success also sets the orientation back to SCREEN_ORIENTATION_USER.
 */
package geeta.apps.dpandstatus;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.view.View;

import geeta.apps.dpandstatus.utils.AppUtils;
import geeta.apps.dpandstatus.data.AppData;
import geeta.apps.dpandstatus.model.SpecialItem;
import geeta.apps.dpandstatus.network.PageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListActivityCallback implements PageListener<SpecialItem> {
    final ListActivity activity;

    ListActivityCallback(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        activity.loadingView.setVisibility(View.GONE);
        // The list is hidden and the error views appear only with no items loaded, leaving earlier
        // pages in place.
        if(activity.specialItems.size()<=0){
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorImage.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        if(!AppUtils.isNetworkAvailable()){
            // Without a network the fixed offline text replaces the error passed in.
            activity.errorText.setText("No internet");
        }else {
            activity.errorText.setText(error);
        }
        // The refresh indicator is stopped only if it is running, so loads started another way
        // pass through unchanged.
        if(activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String response) {
        activity.loadingView.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
            // The page is read before anything else, so a later parse failure still leaves
            // currentPage at the answered page.
            activity.currentPage = jsonObject.getJSONObject("paging").getInt("page");
            // Page 0 is a fresh load, so the held items and AppData's status lists are cleared first.
            if(activity.currentPage == 0){
                activity.specialItems.clear();
                AppData.hindiStatuses.clear();
                AppData.englishStatuses.clear();
            }
            activity.totalCount = jsonObject.getJSONObject("paging").getInt("count");
            // This is integer division: a count of 95 gives pageCount 3. ListImageAdapter requests
            // currentPage + 1 only while that is at most pageCount, so pages up to 3 are allowed.
            activity.pageCount = activity.totalCount / 30;
            jsonArray = jsonObject.getJSONArray("images");

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item is built from a fresh Parcel taken from Parcel.obtain().
                    SpecialItem specialItem = new SpecialItem(Parcel.obtain());
                    JSONObject image = jsonArray.getJSONObject(i);
                    String newTitle = AppController.getInstance().getSecondDecoded() + image.getString("statusname");
                    // JSON keys map to other field names: hit goes to imageUrl, statusid to
                    // description, totaldownloads to link, and the prefixed statusname to title,
                    // which the adapter loads as the image.
                    specialItem.imageUrl = image.getString("hit");
                    specialItem.description = image.getString("statusid");
                    specialItem.title = newTitle;
                    specialItem.link = image.getString("totaldownloads");
                    activity.specialItems.add(specialItem);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A malformed answer is reported like a failed load.
            onError("Something went wrong please try again later");
        }
        // This runs after the catch as well, so on a JSON error the rows added before the failure
        // still reach the list.
        activity.copyItems();
        if (activity.currentPage == 0) {
            // Page 0 builds a new adapter over displayItems with the application context and sets
            // up the layout manager. Later pages only notify that adapter, so a page 0 must have
            // come first.
            activity.adapter = new ListImageAdapter(activity, activity.getApplicationContext(), activity.displayItems);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.setupLayoutManager();
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        try {
            // The caught NullPointerException keeps an orientation failure from stopping the
            // refresh cleanup below.
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
