package geeta.apps.dpandstatus.api;

import android.os.Handler;
import android.os.Looper;

import geeta.apps.dpandstatus.AppController;

import retrofit2.Retrofit;

/**
 * The one Retrofit of the app, on the API base from AppController. Callbacks are delivered on the
 * main looper, as the loaders' listeners touch views.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Retrofit rejects a base address that does not end in "/", so the decoded base must end
        // with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppController.getInstance().getFirstDecoded())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Synchronized, so the first calls from several threads still build only one Retrofit.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
