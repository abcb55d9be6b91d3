package geeta.apps.dpandstatus.network;

import a.ax;

import c.bs;
import c.h;
import c.k;

import java.io.IOException;

/**
 * Response handler for ListLoader. A non-empty body is handed to parseItems for parsing.
 */
class ListLoaderCallback implements k<ax> {
    final ListLoader loader;
    final ListListener callback;

    ListLoaderCallback(ListLoader listLoader, ListListener listListener) {
        this.loader = listLoader;
        this.callback = listListener;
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
        // Empty and null bodies are treated alike as "No data found".
        if (allChapter != null && !allChapter.equals("")) {
            loader.parseItems(this.callback, allChapter);
        } else {
            if (this.callback != null) {
                this.callback.onError("No data found");
            }
        }
    }

    @Override
    public void a(h<ax> call, Throwable t) {
        // Network-level failure, which is distinct from an empty or malformed body.
        if (this.callback != null) {
            this.callback.onError("Something went wrong please try again later");
        }
    }
}
