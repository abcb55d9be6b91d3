/*
 * Handles a StatusApi reply by calling the loader's current listener, but only when the body is
 * exactly "1".
 */
package geeta.apps.dpandstatus.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.IOException;

class SpecialLoaderCallback implements Callback<ResponseBody> {
    final SpecialLoader loader;

    SpecialLoaderCallback(SpecialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body = "";
        try {
            // If there is no body (an error status) or reading it fails, body keeps "" and
            // nothing is reported.
            body = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        if (body != null && !body.equals("")) {
            // Any other body, such as "0" or JSON text, is dropped without notice, so the listener
            // only ever receives "1".
            if (body.equals("1")) {
                if (loader.listener != null) {
                    loader.listener.onData(body);
                }
            }
        }
    }

    /**
     * A failed call reaches no listener, so callers hear only about success.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
