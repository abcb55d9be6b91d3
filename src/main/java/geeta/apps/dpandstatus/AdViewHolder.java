package geeta.apps.dpandstatus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Ad row holder for the fragment grid; fields are filled only by the three-argument constructor.
 */
class AdViewHolder extends ItemViewHolder {
    final FragmentImageAdapter adapter3;
    CardView cardView;
    public int layoutType = 0;
    RelativeLayout layout;
    ConstraintLayout adLayout;

    public AdViewHolder(FragmentImageAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter3 = adapter;
    }

    /**
     * For layout type 3 the ad container is widened to the full screen; its params must be
     * LinearLayout ones or the cast fails.
     */
    public AdViewHolder(FragmentImageAdapter adapter,View itemView, int xmlAd) {
        this(adapter, itemView);
        this.layoutType = xmlAd;
        cardView = (CardView) itemView.findViewById(R.id.cardFake);
        layout = (RelativeLayout) itemView.findViewById(R.id.layoutAd);
        if(xmlAd == 3){
            adLayout = (ConstraintLayout) itemView.findViewById(R.id.layoutAdParent);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth();
            adLayout.setLayoutParams(layoutParams);
        }
    }
}
