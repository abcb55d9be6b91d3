/*
 * Fetches a category's quote list through Retrofit and turns the JSON reply into QuoteItem
 * objects. load enqueues the call with a StatusLoaderCallback, which reads the body and calls
 * parseStatus on this loader. parseStatus reports to the StatusListener with either one list or
 * one error message.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import android.os.Parcel;

import retrofit2.Call;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import geeta.apps.dpandstatus.api.CategoryApi;
import geeta.apps.dpandstatus.api.RetrofitClient;
import geeta.apps.dpandstatus.model.QuoteItem;

/**
 * Loads status quotes in Hindi or English for a category and parses them from a JSON array.
 */
public class StatusLoader {
    private static volatile StatusLoader instance;

    public static StatusLoader getInstance() {
        if (instance == null) {
            synchronized (StatusLoader.class) {
                instance = new StatusLoader();
            }
        }
        return instance;
    }

    private void enqueue(Call<ResponseBody> call, StatusListener<QuoteItem> observer) {
        call.enqueue(new StatusLoaderCallback(this, observer));
    }

    public void load(String lang, String catId, StatusListener<QuoteItem> listener) {
        Call<ResponseBody> call;
        CategoryApi api;
        api = RetrofitClient.getInstance().getRetrofit().create(CategoryApi.class);
        // Only the exact string "HINDI" selects the Hindi list. "hindi" or any other value falls
        // through to English, and a null lang throws NullPointerException.
        if(lang.equals("HINDI")){
            call = api.getHindiStatusList(catId);
        }else{
            call = api.getEnglishStatusList(catId);
        }
        enqueue(call, listener);
    }

    /**
     * Missing statusid or description keys become "" through optString instead of failing, so
     * incomplete entries are still kept. Each element must still be a JSON object. An empty array
     * reports "No data found", and text that is not a JSON array reports the generic message.
     */
    public void parseStatus(StatusListener callback, String json) {
        ArrayList<QuoteItem> statuses = new ArrayList<>();
        try {
            JSONArray allJsonArray = new JSONArray(json);
            if (allJsonArray.length() > 0) {
                for (int i = 0; i < allJsonArray.length(); i++) {
                    // Each QuoteItem starts from a fresh parcel before its two fields are set.
                    QuoteItem item = new QuoteItem(Parcel.obtain());
                    JSONObject jObj = (JSONObject) allJsonArray.get(i);
                    item.statusId = jObj.optString("statusid");
                    item.text = jObj.optString("description");
                    statuses.add(item);
                }
                if (statuses.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(statuses);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("No data found");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError("No data found");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("Something went wrong please try again later");
            }
        }
    }
}
