/*
 * Exercises the saved-image screens under Robolectric. Favourites added through the
 * FavoritesRepository singleton must appear in FavoritesActivity's grid, and images recorded with
 * saveImage must appear in DownloadsActivity newest first, opening PagerPhotoActivity at the
 * matching page. ViewPhotoActivity must show a given path under a given title. Each test builds
 * activities with Robolectric.buildActivity and drives them by clicking adapter views or menu
 * items. It then reads the pending Intent from the shadow activity to check which screen opens
 * next and with which extras.
 */
package geeta.apps.dpandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import geeta.apps.dpandstatus.model.SpecialItem;

/** The drawer's Favourites and Downloads screens, the pager of saved images and ViewPhotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    /**
     * The activities read this same singleton, so favourites and saved images written through it
     * are what the screens list.
     */
    final FavoritesRepository repo = FavoritesRepository.getInstance();

    @Test
    public void favouritesScreenListsThemOpensTheViewerAndShowsItsEmptyTextWhenNone() {
        // The URL is AppController's getSecondDecoded prefix plus a file name, the same form
        // LoadersTest finds in loaded image titles.
        String url = AppController.getInstance().getSecondDecoded() + "teal.png";
        repo.addFavorite(url);
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity a = controller.get();
        GridView grid = a.findViewById(R.id.gridView_favorites);
        View empty = a.findViewById(R.id.textView_favorites);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        // Clicking a row built by getView runs the grid's click handling; getNextStartedActivity
        // then pops the Intent it started without launching that activity.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(SingleViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Favorites", viewer.getStringExtra("title"));
        ArrayList<SpecialItem> items = viewer.getParcelableArrayListExtra("arrayList");
        // The viewer gets the whole list plus an index, so looking up "position" in the list
        // checks that the index points at the clicked favourite.
        assertEquals(url, items.get(viewer.getIntExtra("position", -1)).title);

        repo.removeFavorite(url);
        // Pausing and resuming the still-open activity lets it re-read the repository; the
        // assertions after it expect an empty grid and a visible empty text.
        controller.pause().resume();
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void downloadsScreenListsNewestFirstAndOpensThePagerThere() throws Exception {
        String[] paths = new String[3];
        // Each empty file's path is saved against its own URL in the order 0, 1, 2, so paths[2] is
        // the most recently saved.
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved" + i + ".png");
            file.createNewFile();
            paths[i] = file.getPath();
            repo.saveImage(AppController.getInstance().getSecondDecoded() + i + ".png", paths[i]);
        }
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class).setup();
        DownloadsActivity downloads = controller.get();
        GridView grid = downloads.findViewById(R.id.gridView_downloads);
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first: saved in the order 0, 1, 2, item 0 is paths[2] and item 2 is paths[0].
        assertEquals(paths[2], grid.getAdapter().getItem(0));
        assertEquals(paths[0], grid.getAdapter().getItem(2));

        // Tapping the last grid item must open the pager at index 2, the same position in the
        // newest-first order.
        grid.getAdapter().getView(2, null, grid).performClick();
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PagerPhotoActivity.class.getName(), open.getComponent().getClassName());
        // The captured Intent builds the pager, so it starts with exactly the extras the downloads
        // screen sent.
        PagerPhotoActivity pager = Robolectric.buildActivity(PagerPhotoActivity.class, open).setup().get();
        ViewPager photos = pager.findViewById(R.id.viewpager_photo);
        assertEquals(2, photos.getCurrentItem());
        photos.setCurrentItem(1);
        // currentPosition follows the swipe to page 1, and the share action below relies on it to
        // pick paths[1].
        assertEquals(1, pager.currentPosition);

        shadowOf(pager).clickMenuItem(R.id.action_share_view);
        // Share goes through a chooser started for result; the wrapped send Intent carries the
        // current page's file as EXTRA_STREAM.
        Intent share = shadowOf(pager).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(paths[1]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the page's view toggles the action bar, so the first tap hides it and the second
        // shows it again.
        photos.getChildAt(0).performClick();
        assertFalse(pager.getSupportActionBar().isShowing());
        photos.getChildAt(0).performClick();
        assertTrue(pager.getSupportActionBar().isShowing());

        // After leaving the pager on page 1, resuming the downloads screen is expected to select
        // grid position 1.
        pager.onBackPressed();
        controller.pause().resume();
        assertEquals(1, grid.getSelectedItemPosition());
    }

    @Test
    public void viewPhotoShowsTheSavedImageAndATapTogglesItsBar() {
        // The path is never read from disk here; the test only checks the title and the tap
        // toggle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPhotoActivity.class)
                .putExtra("imageLocation", "/saved/a.png").putExtra("title", "Love");
        ViewPhotoActivity a = Robolectric.buildActivity(ViewPhotoActivity.class, intent).setup().get();
        assertEquals("Love", a.getSupportActionBar().getTitle());
        a.findViewById(R.id.imageView_view_photo).performClick();
        assertFalse(a.getSupportActionBar().isShowing());
        a.findViewById(R.id.imageView_view_photo).performClick();
        assertTrue(a.getSupportActionBar().isShowing());
    }
}
