/*
 * Callback for one page's raw response text, or for an error message.
 */
package geeta.apps.dpandstatus.network;

public interface PageListener<T> {
    void onSuccess(String data);

    void onError(String message);
}
