package geeta.apps.dpandstatus.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One page of a category's images, pages counted from 0.
 */
public interface StatusListApi {
    /**
     * limit is the page size. With limit 30, page 1 holds images 31 to 60.
     */
    @GET("images")
    Call<ResponseBody> getStatusList(@Query("catid") int catId, @Query("limit") int limit, @Query("page") int page);
}
