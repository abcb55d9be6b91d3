/*
 * Deferred ad load for one ad row in the main grid. FragmentImageAdapter posts it to the row's
 * view, and it passes that holder's card, container and layout type to the app-wide ad manager.
 */
package geeta.apps.dpandstatus;

class AdLoadRunnable implements Runnable {
    final FragmentImageAdapter adapter;
    final AdViewHolder holder;

    AdLoadRunnable(FragmentImageAdapter adapter,AdViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        AppController.getInstance().adManager.loadAd(holder.cardView, holder.layout, holder.layoutType);
    }
}
