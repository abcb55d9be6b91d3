/*
 * Holds the views of one ad row in ListActivity's list. They are found once at construction so
 * ListAdLoadRunnable can hand them to the ad manager later.
 */
package geeta.apps.dpandstatus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

class ListAdViewHolder extends ListItemViewHolder {
    CardView cardView;
    public int layoutType = 0;
    RelativeLayout layout;
    ConstraintLayout adLayout;

    public ListAdViewHolder(ListImageAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    /**
     * ListImageAdapter always calls this with layoutType 3. The two-argument form leaves cardView,
     * layout and adLayout null.
     */
    public ListAdViewHolder(ListImageAdapter adapter, View itemView, int layoutType) {
        this(adapter, itemView);
        this.layoutType = layoutType;
        cardView = (CardView) itemView.findViewById(R.id.cardFake);
        layout = (RelativeLayout) itemView.findViewById(R.id.layoutAd);
        if(layoutType == 3){
            adLayout = (ConstraintLayout) itemView.findViewById(R.id.layoutAdParent);
            // Type 3 widens the ad parent to the screen width. The cast holds only if that view
            // sits inside a LinearLayout in the ad layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth();
            adLayout.setLayoutParams(layoutParams);
        }
    }
}
