/*
 * Callback for a parsed list of items, or for an error message.
 */
package geeta.apps.dpandstatus.network;

import java.util.ArrayList;

public interface StatusListener<T> {
    void onSuccess(ArrayList<T> data);

    void onError(String message);
}
