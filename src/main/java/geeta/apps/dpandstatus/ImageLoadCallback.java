/*
 * Handles the answer to a page request for MainFragment. The JSON result is parsed into
 * SpecialItem rows appended to owner.specialItems, the paging fields update the page and page
 * count, and the grid is then rebuilt or refreshed. Errors show the retry views only when nothing
 * is loaded yet. Both paths hide the loading indicator and stop a running swipe refresh, and
 * success also sets the orientation back to SCREEN_ORIENTATION_USER.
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

class ImageLoadCallback implements PageListener<SpecialItem> {
    final MainFragment owner;

    ImageLoadCallback(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        owner.loadingIndicator.setVisibility(View.GONE);
        // The grid is hidden and the retry and error views appear only when no items are held yet,
        // so a failed later page keeps the shown items.
        if(owner.specialItems.size()<=0){
            owner.retryCard.setVisibility(View.VISIBLE);
            owner.errorText.setVisibility(View.VISIBLE);
            owner.errorImage.setVisibility(View.VISIBLE);
            owner.recyclerView.setVisibility(View.GONE);
        }

        if(!AppUtils.isNetworkAvailable()){
            // The offline message takes precedence over the error text passed in.
            owner.errorText.setText("No internet");
        }else {
            owner.errorText.setText(error);
        }
        // Stopping the refresh only when it runs keeps this safe for loads not started by a swipe.
        if(owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String response) {
        owner.loadingIndicator.setVisibility(View.GONE);
        owner.recyclerView.setVisibility(View.VISIBLE);
        JSONArray jsonArray = null;
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
            // Page 0 means a fresh load, so the held items and the shared status lists in AppData
            // are emptied before filling.
            owner.page = jsonObject.getJSONObject("paging").getInt("page");
            if(owner.page == 0){
                owner.specialItems.clear();
                AppData.hindiStatuses.clear();
                AppData.englishStatuses.clear();
            }
            owner.totalCount = jsonObject.getJSONObject("paging").getInt("count");
            // This is integer division: a count of 95 gives pageCount 3. FragmentImageAdapter asks
            // for page + 1 only while that is at most pageCount, so pages up to 3 are allowed.
            owner.pageCount = owner.totalCount / 30;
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
                    owner.specialItems.add(specialItem);
                }
            }
        }catch (JSONException e){
                e.printStackTrace();
                // A malformed answer is reported like a failed load.
                onError("Something went wrong please try again later");
        }
        // This runs after the catch as well, so on a JSON error the rows added before the failure
        // still reach the grid.
        owner.copyItems();
        if (owner.page == 0) {
            // Page 0 gets a new adapter and layout manager over owner.items. Later pages only
            // notify the existing adapter, so an earlier page 0 must have built it.
            owner.adapter = new FragmentImageAdapter(owner, owner.getContext(), owner.items);
            owner.recyclerView.setAdapter(owner.adapter);
            owner.setupLayoutManager();
        } else {
            owner.adapter.notifyDataSetChanged();
        }
        try {
            // getActivity() returns null once the fragment is detached. The caught
            // NullPointerException keeps a late answer from crashing.
            owner.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_USER);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if(owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
