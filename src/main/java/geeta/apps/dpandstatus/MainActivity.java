/*
 * Home screen with a navigation drawer, a toolbar and a seven-tab ViewPager. Three tabs are
 * MainFragment feeds created with ids 101, 102 and 103; the rest are category, status and
 * more-apps fragments. onCreate also reads the installed version name and starts
 * PlayStoreCheckTask, opens the drawer on the very first launch, and loads the drawer header image
 * from AppData.selectedCategory. While the activity is resumed, PushBroadcastReceiver listens for
 * the local "registrationComplete" and "pushNotification" broadcasts. Drawer items open other
 * screens, the store, a share sheet or a mail composer.
 */
package geeta.apps.dpandstatus;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import geeta.apps.dpandstatus.data.AppData;
import geeta.apps.dpandstatus.utils.AppUtils;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tab labels by position; onCreate adds fragments in the same order, so label i belongs to
     * page i.
     */
    private String[] tabTitles = new String[]{
            "LATEST", "DP CATEGORIES", "TRENDING", "GIF", "HINDI STATUS", "ENGLISH STATUS", "MORE APPS"};

    /**
     * Built by showUpdateDialog, which creates it but does not show it.
     */
    Dialog updateDialog;
    /**
     * Installed version name, set in checkForUpdate before PlayStoreCheckTask starts.
     */
    String versionName;
    private BroadcastReceiver registrationReceiver;
    SharedPreferences preferences;
    String storeUrl;

    /**
     * Logs only whether an id is stored under "regId" in "ah_firebase", never the id itself.
     */
    final void logRegistrationId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e("FCM", "Firebase reg id: " + (regId != null ? "present" : "null"));

    }

    protected TabPagerAdapter pagerAdapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * The version name is read first, so it is in place before the background check task runs.
     */
    private void checkForUpdate() {
        PackageManager manager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packageInfo.versionName;

        PlayStoreCheckTask playStoreCheckTask = new PlayStoreCheckTask(MainActivity.this);
        playStoreCheckTask.execute();

    }

    /**
     * Not cancelable, so back and taps outside do not close it; only the two buttons act.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Update available");
        builder.setMessage("An update for DP and Status is available on Play Store.");
        builder.setPositiveButton("Update", new UpdateClickListener(this));

        builder.setNegativeButton("NO, THANKS", new DismissDialogClickListener(this));

        builder.setCancelable(false);
        updateDialog = builder.create();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        if (menuItem.getItemId() == R.id.nav_item_1) {
            // Closes the drawer that opens from the start edge.
            drawerLayout.closeDrawer(Gravity.START);


        } else if (menuItem.getItemId() == R.id.nav_item_2) {
            Intent intent = new Intent(this, DownloadsActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);


        } else if (menuItem.getItemId() == R.id.nav_item_privacy) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        } else if (menuItem.getItemId() == R.id.nav_item_4) {
            Intent intent = new Intent(this, FavoritesActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        } else if (menuItem.getItemId() == R.id.rate_this_app) {

            // A market: link to this app's store page. The chooser lets the user pick which
            // installed app opens it.
            Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            String title = getString(R.string.launch_playstore);
            Intent chooserIntent = Intent.createChooser(intent, title);
            startActivity(chooserIntent);

        } else if (menuItem.getItemId() == R.id.nav_item_by_dev) {
            // Tries the store app first. If no activity handles market: links, it falls back to
            // the web page; both paths return true.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:"
                                + "Example Studio")));
                return true;
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id="
                                + "Example Studio")));

                return true;
            }
        } else if (menuItem.getItemId() == R.id.share_this_app) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "If you are looking for the best DP for Whatsapp, Then try this huge collection. Don't wait to express your feelings with the right dp and quotes!!! It's FREE" + " https://share.example/dpandstatus" + "");
            sendIntent.setType("text/plain");
            String title = getString(R.string.share_to);
            Intent chooserIntent = Intent.createChooser(sendIntent, title);
            startActivity(chooserIntent);

        } else if (menuItem.getItemId() == R.id.feedback) {
            // The mail address comes from resources. ACTION_SENDTO with a mailto: URI limits
            // handlers to mail apps, and the subject joins the app name with a fixed version text.
            String mailAddress =
                    getString(R.string.flag_mail);
            Uri uri = Uri.parse("mailto:" + mailAddress);
            Intent intent = new Intent(
                    Intent.ACTION_SENDTO, uri);

            intent.putExtra(Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name)
                            + " Version 1.30");
            String title = getString(R.string.share_to);
            Intent chooserIntent = Intent.createChooser(intent, title);
            startActivity(chooserIntent);
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then steps one tab left without animation, and only on
        // the first tab leaves the activity.
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle is told about configuration changes so its toolbar icon stays in step
        // with the drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        checkForUpdate();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        pagerAdapter = new TabPagerAdapter(this,
                getSupportFragmentManager());

        // Fragments are added in the same order as tabTitles, so each tab gets the right label.
        pagerAdapter.addFragment(MainFragment.newInstance(101,
                "Latest"), tabTitles[0]);
        pagerAdapter.addFragment(new CategoryFragment(), tabTitles[1]);
        pagerAdapter.addFragment(MainFragment.newInstance(102,
                "Trending"), tabTitles[2]);
        pagerAdapter.addFragment(MainFragment.newInstance(103,
                "Gif"), tabTitles[3]);
        pagerAdapter.addFragment(new HindiStatusFragment(), tabTitles[4]);
        pagerAdapter.addFragment(new StatusCategoryFragment(), tabTitles[5]);
        pagerAdapter.addFragment(new MoreAppsFragment(), tabTitles[6]);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);

        // Opens on the first tab without a page animation.
        viewPager.setCurrentItem(0, false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_drawer_main);
        navigationView.setNavigationItemSelectedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)

            getSupportActionBar().setTitle(R.string.app_name);

        // Links the toolbar's navigation button to the drawer; syncState sets the icon to match
        // whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        KenBurnsView imageView = (KenBurnsView) navigationView.getHeaderView(0).findViewById(R.id.imageView_drawer);
        TextView txtView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.textView_app_name);
        AppUtils.applyFont(txtView);
        // The header image loads only when a category is selected; MainImageLoadListener receives
        // the load result.
        if (AppData.selectedCategory != null) {

            RequestBuilder<Drawable> headerImageRequest = Glide.with(getApplicationContext())
                    .load(AppData.selectedCategory);
            headerImageRequest.listener(new MainImageLoadListener(this));
            headerImageRequest.into(imageView);
        }

        SharedPreferences preferences = getSharedPreferences("first_time",
                Context.MODE_PRIVATE);

        // "first" defaults to true and is written false once the drawer has been shown.
        Boolean isFirstTime = preferences.getBoolean("first", true);

        SharedPreferences.Editor editor = preferences.edit();

        // The savedInstanceState check keeps the drawer from opening again when the activity is
        // recreated.
        if (isFirstTime && savedInstanceState == null) {

            drawerLayout.openDrawer(Gravity.START);

            editor.putBoolean("first", false);
            editor.apply();
        }

        // Created here but registered only in onResume and unregistered in onPause.
        registrationReceiver = new PushBroadcastReceiver(this);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every options item as handled without acting on it.
        return true;
    }

    @Override
    protected void onPause() {
        // Unregistering here balances the registration in onResume, so the receiver gets
        // broadcasts only while the activity is in front.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register registration complete receiver
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("pushNotification"));


        // clear the notification area when the app is opened
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

}
