package geeta.apps.dpandstatus.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The quotes of one status category: a JSON array of {"statusid", "description"}.
 */
public interface CategoryApi {
    /**
     * The category id is sent as a string query here, while StatusListApi sends an int.
     */
    @GET("hindistatus")
    Call<ResponseBody> getHindiStatusList(@Query("catid") String catId);

    @GET("englishstatus")
    Call<ResponseBody> getEnglishStatusList(@Query("catid") String catId);
}
