package geeta.apps.dpandstatus.network;

import a.ax;

import c.bs;
import c.h;
import c.k;

import java.io.IOException;

/**
 * Passes the raw body to the listener. An empty body, a read failure, or a network failure becomes
 * an error message.
 */
class PageLoaderCallback implements k<ax> {
    final PageListener callback;
    final PageLoader loader;

    PageLoaderCallback(PageLoader loader, PageListener pageListener) {
        this.loader = loader;
        this.callback = pageListener;
    }

    @Override
    public void a(h<ax> call, bs<ax> response) {
        String allChapter = "";
        try {
            // If the read throws, allChapter stays "" and the branch below reports "No data
            // found".
            allChapter = response.d().d();
        } catch (IOException e) {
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
        if (allChapter != null && !allChapter.equals("")) {
            // The success path does not check callback for null, unlike the error paths.
            callback.onSuccess(allChapter);
        } else {
            if (this.callback != null) {
                this.callback.onError("No data found");
            }
        }
    }

    @Override
    public void a(h<ax> call, Throwable t) {
        if (this.callback != null) {
            this.callback.onError("Something went wrong please try again later");
        }
    }
}
