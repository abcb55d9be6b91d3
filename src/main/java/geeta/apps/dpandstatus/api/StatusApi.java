package geeta.apps.dpandstatus.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Counts a download (updateStatus) or a favourite (uploadPicture) of an image; the body is "1" when
 * the id is known, else "0".
 */
public interface StatusApi {
    /**
     * Form-encoded, so statusid goes in the request body, not the query.
     */
    @FormUrlEncoded
    @POST("updateStatus")
    Call<ResponseBody> updateStatus(@Field("statusid") String id);

    /**
     * Same id field as updateStatus; only the counted action differs.
     */
    @FormUrlEncoded
    @POST("uploadPicture")
    Call<ResponseBody> uploadPicture(@Field("statusid") String id);
}
