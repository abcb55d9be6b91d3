package geeta.apps.dpandstatus.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The more-apps list: a JSON array of {"name", "imgurl", "pageurl"}.
 */
public interface JsonApi {
    /**
     * This relative path resolves against the base address set in RetrofitClient.
     */
    @GET("moreapps")
    Call<ResponseBody> getJsonData();
}
