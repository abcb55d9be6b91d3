/*
 * Deferred ad load for one ad row in ListActivity's list. ListImageAdapter posts it to the row's
 * view, and it passes that holder's card, container and layout type to the app-wide ad manager.
 */
package geeta.apps.dpandstatus;

class ListAdLoadRunnable implements Runnable {
    final ListImageAdapter adapter;
    final ListAdViewHolder holder;

    ListAdLoadRunnable(ListImageAdapter adapter, ListAdViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        AppController.getInstance().adManager.loadAd(holder.cardView, holder.layout, holder.layoutType);
    }
}
