package com.wang.avi.indicators;

import android.animation.ValueAnimator;

/**
 * Connects one animator to one dot. The index picks which slot of the indicator's scale array this
 * listener writes.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BallPulseIndicator indicator;
    /**
     * Must be 0, 1 or 2, an index into the three-slot scaleFloats array.
     */
    final int index;

    ScaleUpdateListener(BallPulseIndicator indicator,int index) {
        this.indicator = indicator;
        this.index = index;
    }

    /**
     * The cast to Float holds because the animators are built with ValueAnimator.ofFloat.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Stores the animated scale and then calls the indicator's postInvalidate() to trigger the next frame.
        indicator.scaleFloats[index] = (Float) animation.getAnimatedValue();
        indicator.postInvalidate();
    }
}
