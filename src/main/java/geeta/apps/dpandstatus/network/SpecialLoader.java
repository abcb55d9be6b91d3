/*
 * Sends one of two StatusApi requests for an id and reports back through a DataListener that is
 * held on the shared loader.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

import geeta.apps.dpandstatus.api.RetrofitClient;
import geeta.apps.dpandstatus.api.StatusApi;

public class SpecialLoader {
    private static volatile SpecialLoader instance;

    public static SpecialLoader getInstance() {
        if (instance == null) {
            synchronized (SpecialLoader.class) {
                instance = new SpecialLoader();
            }
        }
        return instance;
    }

    /**
     * Shared by every call. A second load replaces it, so a reply to an earlier request is
     * delivered to the newer listener.
     */
    public DataListener listener = null;

    private void enqueue(Call<ResponseBody> call) {
        call.enqueue(new SpecialLoaderCallback(this));
    }

    public void load(int methodType, String id, DataListener listener) {
        Call<ResponseBody> call;
        this.listener = listener;
        StatusApi api;
        api = RetrofitClient.getInstance().getRetrofit().create(StatusApi.class);
        // methodType 0 selects updateStatus, and any other value selects uploadPicture.
        if(methodType == 0){
            call = api.updateStatus(id);
        }else{
            call = api.uploadPicture(id);
        }
        enqueue(call);
    }
}
