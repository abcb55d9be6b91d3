/*
 * Draws three dots side by side whose sizes pulse. onCreateAnimators builds one looping animator
 * per dot and registers each with a ScaleUpdateListener for that dot's index, and draw reads the
 * per-dot scale from scaleFloats on every frame.
 */
package com.wang.avi.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    /**
     * Scale factor for each dot, indices 0 to 2, read by draw; the starting value 1 draws every
     * dot at full size before any animation update arrives.
     */
    float[] scaleFloats = new float[]{1.0f, 1.0f, 1.0f};

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // Start delays of 120, 240 and 360 ms stagger the dots so they pulse one after another
        // rather than together.
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            // Each cycle shrinks a dot from full size to 30% and back over 750 ms, and repeats
            // without end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ScaleUpdateListener(this,i));
            animators.add(scaleAnim);

        }
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Three diameters plus two gaps fill the shorter side: for 100 px, (100 - 8) / 6 ≈ 15.3 px
        // radius, and 6 × 15.3 + 2 × 4 = 100.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // Center of the leftmost dot, one diameter plus one gap left of the view's center, so the
        // middle dot (i = 1) lands exactly on the center.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            // save and restore keep each dot's translate and scale from piling onto the next
            // dot's.
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
