/*
 * Retrofit callback for the quote list. It reads the body as text and hands a non-empty body to
 * StatusLoader.parseStatus with the same listener; otherwise it reports "No data found".
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.IOException;

class StatusLoaderCallback implements Callback<ResponseBody> {
    final StatusLoader loader;
    final StatusListener callback;

    StatusLoaderCallback(StatusLoader statusLoader, StatusListener statusListener) {
        this.loader = statusLoader;
        this.callback = statusListener;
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
            // This catch runs only if printing the trace itself throws. It reports the error and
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
            loader.parseStatus(this.callback, body);
        } else {
            if (this.callback != null) {
                this.callback.onError("No data found");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failure of the call itself gets the generic message rather than "No data found".
        if (this.callback != null) {
            this.callback.onError("Something went wrong please try again later");
        }
    }
}
