/*
 * Retrofit callback for a page request. A non-empty body goes to the listener's onSuccess as raw
 * text, and an empty or unreadable body or a failed call goes to onError.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.IOException;

class PageLoaderCallback implements Callback<ResponseBody> {
    final PageListener callback;
    final PageLoader loader;

    PageLoaderCallback(PageLoader loader, PageListener pageListener) {
        this.loader = loader;
        this.callback = pageListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body = "";
        try {
            // If the read throws, body stays "" and the branch below reports "No data
            // found".
            // An error status comes without a body, which reads as "" too.
            body = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            // Reached only if printing the trace throws. It then reports "No data found" and
            // returns before the body check.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError("No data found");
                }
                return;
            }
        }
        if (body != null && !body.equals("")) {
            // The string is passed on exactly as received; any JSON parsing happens in the
            // listener.
            callback.onSuccess(body);
        } else {
            if (this.callback != null) {
                this.callback.onError("No data found");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (this.callback != null) {
            this.callback.onError("Something went wrong please try again later");
        }
    }
}
