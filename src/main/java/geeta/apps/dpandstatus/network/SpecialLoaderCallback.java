package geeta.apps.dpandstatus.network;

import a.ax;

import c.bs;
import c.h;
import c.k;

import java.io.IOException;

/**
 * Only a body of exactly "1" is passed on. Other bodies, read failures and network failures are
 * ignored silently.
 */
class SpecialLoaderCallback implements k<ax> {
    final SpecialLoader loader;

    SpecialLoaderCallback(SpecialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(h<ax> call, bs<ax> response) {
        String allChapter = "";
        try {
            // If reading the body fails, allChapter keeps "" and nothing is reported.
            allChapter = response.d().d();
        } catch (IOException e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        if (allChapter != null && !allChapter.equals("")) {
            if (allChapter.equals("1")) {
                if (loader.listener != null) {
                    loader.listener.onData(allChapter);
                }
            }
        }
    }

    @Override
    public void a(h<ax> call, Throwable t) {
    }
}
