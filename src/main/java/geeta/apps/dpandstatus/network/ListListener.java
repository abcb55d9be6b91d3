/*
 * Callback for a parsed list, or for an error message when loading fails.
 */
package geeta.apps.dpandstatus.network;

import java.util.ArrayList;

public interface ListListener<T> {
    void onSuccess(ArrayList<T> data);

    void onError(String message);
}
