/*
 * Retrofit callback for the category list. It reads the response body as text and passes a
 * non-empty body to ListLoader.parseItems; otherwise it reports an error to the listener.
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.IOException;

class ListLoaderCallback implements Callback<ResponseBody> {
    final ListLoader loader;
    final ListListener callback;

    ListLoaderCallback(ListLoader listLoader, ListListener listListener) {
        this.loader = listLoader;
        this.callback = listListener;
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
            // The inner catch runs only if printing the trace itself throws. That path reports "No
            // data found" and returns early.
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
            loader.parseItems(this.callback, body);
        } else {
            if (this.callback != null) {
                this.callback.onError("No data found");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failed call gets the generic message, while an empty body gets "No data found", so the
        // listener can tell the two cases apart.
        if (this.callback != null) {
            this.callback.onError("Something went wrong please try again later");
        }
    }
}
