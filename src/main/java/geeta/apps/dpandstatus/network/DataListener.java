/*
 * Callback that receives a response body as a plain string.
 */
package geeta.apps.dpandstatus.network;

public interface DataListener<T> {
    void onData(String data);
}
