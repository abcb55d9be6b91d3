package com.wang.avi.a;

import android.animation.ValueAnimator;

/**
 * Connects one animator to one dot. The index picks which slot of the owner's scale array this
 * listener writes.
 */
class b_2 implements ValueAnimator.AnimatorUpdateListener {
    final a_2 b;
    final int a;

    b_2(a_2 owner,int index) {
        this.b = owner;
        this.a = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Stores the animated scale and then calls the owner's postInvalidate() to trigger the next frame.
        b.b[a] = (Float) animation.getAnimatedValue();
        b.postInvalidate();
    }
}
