/*
 * Click listener for each text page that does nothing when tapped; setting it only makes the page
 * view clickable.
 */
package geeta.apps.dpandstatus;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TextPagerAdapter adapter;

    NoOpClickListener(TextPagerAdapter textPagerAdapter) {
        adapter = textPagerAdapter;
    }

    public void onClick(View view) {
    }
}
