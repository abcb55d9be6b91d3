/*
 * Receives the outcome of a status load for StatusListActivity and updates its views: the loading
 * indicator, the list, the error views and the swipe-refresh spinner.
 */
package geeta.apps.dpandstatus;

import android.view.View;

import geeta.apps.dpandstatus.model.QuoteItem;
import geeta.apps.dpandstatus.network.StatusListener;
import geeta.apps.dpandstatus.utils.AppUtils;

import java.util.ArrayList;

class StatusLoadCallback implements StatusListener<QuoteItem> {
    final StatusListActivity activity;

    StatusLoadCallback(StatusListActivity statusListActivity) {
        activity = statusListActivity;
    }

    public void onError(String error) {
        activity.loadingView.setVisibility(View.GONE);
        // The retry UI appears, and the list is hidden, only when nothing is cached; a failed
        // refresh keeps the statuses shown.
        if (activity.statuses.size() <= 0) {
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.errorImage.setVisibility(View.VISIBLE);
            activity.statusListView.setVisibility(View.GONE);
        }
        // Without a network connection the text is always No internet; otherwise it is the error
        // passed in. The text is set even when the error views stay hidden.
        if (!AppUtils.isNetworkAvailable()) {
            activity.errorText.setText("No internet");
        } else {
            activity.errorText.setText(error);
        }
        // Both callbacks stop the spinner, so a pull-to-refresh ends whether the load fails or
        // succeeds.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    public void onSuccess(ArrayList<QuoteItem> data) {
        activity.loadingView.setVisibility(View.GONE);
        activity.statusListView.setVisibility(View.VISIBLE);
        // The list is replaced, not appended to, and the adapter is notified afterwards so it
        // redraws from the new contents; an empty result still shows the list.
        activity.statuses.clear();
        activity.statuses.addAll(data);
        activity.adapter.notifyDataSetChanged();
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
