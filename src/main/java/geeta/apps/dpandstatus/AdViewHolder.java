package geeta.apps.dpandstatus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

class AdViewHolder extends ItemViewHolder {
    CardView cardView;
    public int layoutType = 0;
    RelativeLayout layout;
    ConstraintLayout adLayout;

    public AdViewHolder(FragmentImageAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    /**
     * FragmentImageAdapter always uses this constructor with layoutType 3. The two-argument form
     * leaves cardView, layout and adLayout null, so a holder built that way gives AdLoadRunnable
     * nothing to fill.
     */
    public AdViewHolder(FragmentImageAdapter adapter,View itemView, int layoutType) {
        this(adapter, itemView);
        this.layoutType = layoutType;
        cardView = (CardView) itemView.findViewById(R.id.cardFake);
        layout = (RelativeLayout) itemView.findViewById(R.id.layoutAd);
        if(layoutType == 3){
            adLayout = (ConstraintLayout) itemView.findViewById(R.id.layoutAdParent);
            // Type 3 stretches the ad parent to the full screen width. The cast only succeeds if
            // that view sits inside a LinearLayout in the inflated ad layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth();
            adLayout.setLayoutParams(layoutParams);
        }
    }
}
