/*
 * Retry tap for MainFragment: it calls loadData with true.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    final MainFragment owner;

    OwnerClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData(true);
    }
}
