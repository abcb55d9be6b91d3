/*
 * Requests one page of a category's items through Retrofit and delivers the response to a
 * PageListener through PageLoaderCallback. Unlike the list and status loaders, it parses nothing
 * itself.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

import geeta.apps.dpandstatus.api.RetrofitClient;
import geeta.apps.dpandstatus.api.StatusListApi;
import geeta.apps.dpandstatus.model.SpecialItem;

public class PageLoader {
    private static volatile PageLoader instance;

    public static PageLoader getInstance() {
        if (instance == null) {
            synchronized (PageLoader.class) {
                instance = new PageLoader();
            }
        }
        return instance;
    }

    private void enqueue(Call<ResponseBody> call, PageListener<SpecialItem> pageListener) {
        call.enqueue(new PageLoaderCallback(this, pageListener));
    }

    public void loadPage(int catId, int page, PageListener<SpecialItem> pageListener) {
        Call<ResponseBody> call;
        StatusListApi api;
        api = RetrofitClient.getInstance().getRetrofit().create(StatusListApi.class);
        // The constant 30 is passed between the category id and the page. page is passed through
        // from the caller unchanged.
        call = api.getStatusList(catId,30, page);
        enqueue(call, pageListener);
    }
}
