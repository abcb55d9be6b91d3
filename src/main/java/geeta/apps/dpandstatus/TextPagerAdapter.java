/*
 * Pager adapter for StatusActivity that builds each page in code as a vertical LinearLayout
 * holding one centred, scrollable, black 24sp TextView with the status text at that position. The
 * page count is fixed when the adapter is created.
 */
package geeta.apps.dpandstatus;

import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;


class TextPagerAdapter extends PagerAdapter {
    final StatusActivity activity;
    /**
     * Copied from activity.statusCount in the constructor; later changes to statusCount do not
     * reach getCount, and statuses must hold at least this many entries.
     */
    int pageCount;

    TextPagerAdapter(StatusActivity statusActivity) {
        activity = statusActivity;
        pageCount = activity.statusCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(24.0f);
        textView.setTypeface(activity.typeface);
        textView.setText(activity.statuses.get(position).text);
        textView.setPadding(8, 8, 8, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setVerticalScrollBarEnabled(true);
        // ScrollingMovementMethod lets text taller than the page scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Match-parent on both axes makes the text view fill the page, so the centre gravity
        // places the text in the middle of the whole page.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textView);
        linearLayout.setOnClickListener(new NoOpClickListener(this));
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the LinearLayout that instantiateItem returned; isViewFromObject matches pages
        // by identity for the same reason.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
