/*
 * Fetches the category list through Retrofit and turns its JSON array into CategoryItem objects.
 * load builds a JsonApi call and enqueues it with a ListLoaderCallback. That callback reads the
 * body and hands it back to parseItems on this loader. parseItems reports to the ListListener with
 * either one list or one error message.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import geeta.apps.dpandstatus.api.JsonApi;
import geeta.apps.dpandstatus.api.RetrofitClient;
import geeta.apps.dpandstatus.model.CategoryItem;

public class ListLoader {
    private static volatile ListLoader instance;

    /**
     * Creates the shared loader on the first call and returns that same instance afterwards.
     */
    public static ListLoader getInstance() {
        if (instance == null) {
            synchronized (ListLoader.class) {
                instance = new ListLoader();
            }
        }
        return instance;
    }

    private void enqueue(Call<ResponseBody> call, ListListener<CategoryItem> observer) {
        call.enqueue(new ListLoaderCallback(this, observer));
    }

    public void load(ListListener<CategoryItem> listener) {
        Call<ResponseBody> call;
        JsonApi api;
        api = RetrofitClient.getInstance().getRetrofit().create(JsonApi.class);
        call = api.getJsonData();
        enqueue(call, listener);
    }

    /**
     * Each array element must be an object with name, imgurl and pageurl. getString throws on a
     * missing key, so one bad entry fails the whole parse with the generic message and no partial
     * list is delivered. An empty array reports "No data found". With a null callback, every
     * outcome is dropped.
     */
    public void parseItems(ListListener callback, String json) {
        ArrayList<CategoryItem> apps = new ArrayList<>();
        try {
            JSONArray allJsonArray = new JSONArray(json);
            if (allJsonArray.length() > 0) {
                for (int i = 0; i < allJsonArray.length(); i++) {
                    JSONObject jObj = (JSONObject) allJsonArray.get(i);
                    String catName = jObj.getString("name");
                    String catImgUrl = jObj.getString("imgurl");
                    String link = jObj.getString("pageurl");
                    CategoryItem app = new CategoryItem(catName, catImgUrl, link);
                    apps.add(app);
                }
                if (apps.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(apps);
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
