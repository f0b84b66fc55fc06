/*
 * Hosts the signed-in screen: a toolbar, a navigation drawer, a fragment container that opens on
 * notifications, and a badge counter in the action bar. The drawer's rows come from one of two
 * parallel name and icon array pairs, picked from the user's send-message field. The badge text
 * starts from a server count fetched in onCreate and is then raised or lowered by count broadcasts
 * received while the activity is resumed. Drawer row clicks go through navClickEvents, which maps
 * a row position to a fragment, a Custom Tab or logout. tvBadgeCount is assigned in
 * onPrepareOptionsMenu, so the network callback checks it for null before writing the count.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.AccountKit;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.annotations.RestAPI;
import com.daltavel.mcdcnotificationsschoolingsystem.base.BaseActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.AboutFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.HomeFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.NotificationsFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.fragment.PhotosFragment;
import com.daltavel.mcdcnotificationsschoolingsystem.helper.FontHelper;
import com.daltavel.mcdcnotificationsschoolingsystem.network.WebServiceFactory;
import com.daltavel.mcdcnotificationsschoolingsystem.pojo.WebResponseBase;
import com.daltavel.mcdcnotificationsschoolingsystem.preference.LoginPref;
import com.daltavel.mcdcnotificationsschoolingsystem.util.LogUtil;
import com.daltavel.mcdcnotificationsschoolingsystem.util.Util;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.ACTION_GET_NOTIFICATION_COUNT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.BACK_BTN_TIME_INTERVAL;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.BROADCAST_COUNT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INCREMENT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.INTENT_COUNT;
import static com.daltavel.mcdcnotificationsschoolingsystem.interfaces.Constant.WEB_ERROR_EMPTY_RESPONSE;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private final String SHOW_MESSAGE_NODE = "yes";
    private final String SHOW_PHOTOS_NODE = "yes";
    /**
     * Points at either the six-entry or the five-entry list, chosen in onCreate. navClickEvents
     * tells the two layouts apart by length, where more than five means the Send Message row is
     * present, so positions after 1 mean different rows in each list.
     */
    private String[] navigationListNames;
    private String[] navigationListNames1 = {"Home", "Notifications",
            "Send Message", "About", "Photos", "Logout"};
    private String[] navigationListNames2 = {"Home", "Notifications",
            "About", "Photos", "Logout"};
    /**
     * Parallel to navigationListNames: index i holds the icon for name i, and onBindViewHolder
     * reads both at the same position, so each name and icon pair must keep the same length and
     * order.
     */
    private int[] navigationListIcons;
    private int[] navigationListIcons1 = {R.drawable.ic_home,
            R.drawable.ic_notification_nav, R.drawable.ic_message_nav,
            R.drawable.ic_about_us_nav, R.drawable.ic_photos,
            R.drawable.ic_logout};
    private int[] navigationListIcons2 = {R.drawable.ic_home,
            R.drawable.ic_notification_nav, R.drawable.ic_about_us_nav,
            R.drawable.ic_photos, R.drawable.ic_logout};

    // Toolbar
    private Toolbar mToolbar;

    // drawer
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    // menu
    private TextView tvBadgeCount;
    private BroadcastReceiver countBroadCast;
    /**
     * Time in milliseconds of the previous back press; it is zero before the first press, so the
     * first press always shows the toast.
     */
    private long mBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The six-entry list with Send Message is used only when the send-message field equals
        // "yes"; null or any other value gives the five-entry list. This has to run before init,
        // because the drawer adapter reads these arrays.
        if (userObject.getSendMessage() != null
                && userObject.getSendMessage().equals(SHOW_MESSAGE_NODE)) {
            navigationListNames = navigationListNames1;
            navigationListIcons = navigationListIcons1;
        } else {
            navigationListNames = navigationListNames2;
            navigationListIcons = navigationListIcons2;
        }

        init();

        // change default font
        FontHelper.setDefaultTypeface(mToolbar);

        // open notification by default
        openFragment(new NotificationsFragment(), 1);

        // clear notification tray
        Util.clearNotificationsTray(mContext);

        // get notification count
        getNotificationsCount(ACTION_GET_NOTIFICATION_COUNT, userObject.getUserId(),
                userObject.getSchoolId(), userObject.getBranchId());
    }

    /**
     * Wires the toolbar, the drawer toggle and the drawer list, creates the badge-count receiver
     * (registered later in onResume), and hooks up the logo click. mToolbar and mDrawerLayout must
     * be assigned before setupDrawerToggle, which passes both to the toggle.
     */
    private void init() {
        // set toolbar
        mToolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // drawer
        mDrawerLayout = findViewById(R.id.dl_main);
        NavigationView navigationView = findViewById(R.id.navView_main);
        // Kept in a field because onPostCreate, onConfigurationChanged and onOptionsItemSelected
        // all forward to the toggle.
        mDrawerToggle = setupDrawerToggle();

        // recycler views
        RecyclerView rvDrawer = findViewById(R.id.rvMain);
        rvDrawer.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        rvDrawer.setHasFixedSize(true);
        rvDrawer.setPreserveFocusAfterLayout(false);

        // nav header image
        ImageView imgNavHeader = findViewById(R.id.img_navHeader);

        // adapter
        rvDrawer.setAdapter(new NavListAdapter(MainActivity.this));

        // Adjusts the badge from its current text. An INTENT_COUNT extra equal to INCREMENT adds
        // one; any other value or a missing extra subtracts one but stops at zero. For example, a
        // badge showing 3 becomes 4 on an increment and 2 on anything else, and a badge at 0 stays
        // at 0.
        countBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {

                    String countString = intent.getStringExtra(INTENT_COUNT);

                    if (countString != null && countString.equals(INCREMENT)) {
                        int count = Integer.valueOf(tvBadgeCount.getText()
                                .toString());
                        count++;
                        tvBadgeCount.setText(count + "");
                    } else {
                        int count = Integer.valueOf(tvBadgeCount.getText()
                                .toString());
                        if (count > 0) {
                            count--;
                            tvBadgeCount.setText(count + "");
                        }
                    }
                }
            }
        };

        findViewById(R.id.uhfLogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the UHF_SOLUTIONS string resource as a URL in a Custom Tab.
                showCustomTabs(mContext.getResources().getString(R.string.UHF_SOLUTIONS));
            }
        });

    }

    /**
     * Registering here and unregistering in onPause keeps the pair balanced, so count broadcasts
     * only reach the badge while the activity is in the foreground. Broadcasts sent while it is
     * paused are not applied, and the server count is fetched only in onCreate.
     */
    @Override
    protected void onResume() {
        // register broadcast for counting
        registerReceiver(countBroadCast, new IntentFilter(BROADCAST_COUNT));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // un-register broadcast for counting
        unregisterReceiver(countBroadCast);
        super.onPause();
    }

    /**
     * opens fragment (i.e. HomeFragment or NotificationFragment)
     *
     * @param fragment [Fragment]
     */
    private void openFragment(final Fragment fragment, final int position) {
        // Posts the title change and the fragment transaction to the UI thread. position indexes
        // navigationListNames, and index 1 is "Notifications" in both lists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // update title
                mToolbar.setTitle(navigationListNames[position]);
                // commit fragment
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fl_MainContainer, fragment)
                        .commit();
            }
        });
    }

    /**
     * returns ToggleDrawer
     *
     * @return [ActionBarDrawerToggle] returns
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        // NOTE: Make sure you pass in a valid toolbar reference.
        // ActionBarDrawToggle() does not require it and will not render the
        // hamburger icon without it.
        return new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Looks up the badge's custom action view each time the menu is prepared and stores its
     * counter in tvBadgeCount, which both the receiver and the count request write to. The click
     * listener on the icon forwards taps to onOptionsItemSelected with the badge item, so tapping
     * the icon behaves like selecting the item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // get menu item
        final MenuItem alertMenuItem = menu.findItem(R.id.badge);

        // get relative layout from menu item
        RelativeLayout badgeLayout = (RelativeLayout) alertMenuItem.getActionView();


        // get text view from relative layout
        tvBadgeCount = badgeLayout.findViewById(R.id.counter);

        // apply font
        FontHelper.setDefaultTypeface(tvBadgeCount);

        // get image from relative layout
        ImageView imgBadge = badgeLayout.findViewById(R.id.badge_icon);
        imgBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(alertMenuItem);
            }
        });

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Set to true when this method handled the item, so the superclass is consulted only for
        // items that neither the badge case nor the drawer toggle consumed.
        boolean mIsDrawerToggleClicked = false;

        switch (item.getItemId()) {
            case R.id.badge:
                Fragment currentFragment = getSupportFragmentManager()
                        .findFragmentById(R.id.fl_MainContainer);
                // open NotificationFragment
                if (!(currentFragment instanceof NotificationsFragment)) {
                    // Skipped when notifications are already showing, so repeated badge taps don't
                    // recreate the fragment.
                    openFragment(new NotificationsFragment(), 1);
                }
                mIsDrawerToggleClicked = true;
                break;
            default:
                // The action bar home/up action should open or close the drawer.
                // ActionBarDrawerToggle will take care of this.
                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    mIsDrawerToggleClicked = true;
                    break;
                }
        }

        return mIsDrawerToggleClicked || super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle's icon in step with the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Manage Navigation position
     *
     * @param position [int] position of nav item
     */
    private void navClickEvents(int position) {

        // Maps a drawer row to an action. Rows 0 and 1 are the same in both lists; from row 2 on,
        // the meaning depends on the active list, tested by length > 5. With six entries the rows
        // are 2 Send Message, 3 About, 4 Photos and 5 Logout; with five they are 2 About, 3 Photos
        // and 4 Logout. Rows that set fragmentClass end in the fragment replacement below, while
        // Send Message and Logout leave it null and open another screen instead.
        Fragment fragment = null;
        Class fragmentClass = null;

        switch (position) {
            case 0: // home
                mDrawerLayout.closeDrawers();
                fragmentClass = HomeFragment.class;
                mToolbar.setTitle(navigationListNames[position]);
                break;

            case 1: // notifications
                mDrawerLayout.closeDrawers();
                fragmentClass = NotificationsFragment.class;
                mToolbar.setTitle(navigationListNames[position]);
                break;

            case 2: // message & about us
                if (navigationListNames.length > 5) {
                    // With six entries this repeats the check from onCreate, then opens
                    // MESSAGE_URL with ?user_id= and the user's id appended; a user id of 42 gives
                    // the resource URL followed by ?user_id=42.
                    if (userObject.getSendMessage() != null && userObject.getSendMessage().equals(SHOW_MESSAGE_NODE)) {
                        // Send message
                        mDrawerLayout.closeDrawers();
                        showCustomTabs(
                                mContext.getResources().getString(R.string.MESSAGE_URL)
                                        + "?user_id=" + userObject.getUserId());
                    }
                } else {
                    // about us
                    mDrawerLayout.closeDrawers();
                    fragmentClass = AboutFragment.class;
                    mToolbar.setTitle(navigationListNames[position]);
                }
                break;

            case 3: // Photos & about us
                if (navigationListNames.length > 5) {
                    // about Us
                    mDrawerLayout.closeDrawers();
                    fragmentClass = AboutFragment.class;
                    mToolbar.setTitle(navigationListNames[position]);
                } else {
                    mDrawerLayout.closeDrawers();
                    mToolbar.setTitle(navigationListNames[position]);
                    fragmentClass = PhotosFragment.class;

                }
                break;

            case 4: // logout & photos
                if (navigationListNames.length > 5) {
                    // show photos
                    mDrawerLayout.closeDrawers();
                    mToolbar.setTitle(navigationListNames[position]);
                    fragmentClass = PhotosFragment.class;
                } else {
                    launchLoginActivity();
                }
                break;

            case 5: // logout
                launchLoginActivity();
                break;

            default:
                mDrawerLayout.closeDrawers();
                break;
        }
        // replace fragment
        if (fragmentClass != null) {
            try {
                // Creates the fragment through its no-argument constructor; any exception is
                // printed and not rethrown.
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // close drawer
            mDrawerLayout.closeDrawers();

            // open fragment
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_MainContainer, fragment)
                    .commit();
        }

    }


    @Override
    public void onBackPressed() {
        // A second press within BACK_BTN_TIME_INTERVAL milliseconds of the previous one exits;
        // otherwise a toast asks for another press. The timestamp is updated on every press. If
        // the interval were 2000, presses at t=0 and t=1500 would exit, while presses at t=0 and
        // t=2500 would only show the toast twice.
        if (mBackPressed + BACK_BTN_TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else
            Toast.makeText(getApplicationContext(), "Press back again to exit",
                    Toast.LENGTH_SHORT).show();
        mBackPressed = System.currentTimeMillis();
    }

    // launch LoginActivity
    private void launchLoginActivity() {
        // Signs out of AccountKit and clears the stored login flag before starting LoginActivity.
        // The new-task and clear-task flags remove this activity and the rest of the task, so Back
        // from the login screen does not return here.
        AccountKit.logOut();
        LoginPref.setLoginStatus(mContext, false);
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Get count of notifications
     *
     * @param action   [String]
     * @param userId   [String]
     * @param schoolId [String]
     * @param branchId [String]
     */
    @RestAPI
    private void getNotificationsCount(String action, String userId,
                                       String schoolId, String branchId) {
        // Get the instance of retrofit
        Call<WebResponseBase> call = WebServiceFactory.getInstance()
                .getNotificationCount(action, userId, schoolId,
                        branchId);
        // The call is asynchronous and its callback may arrive after the activity has finished,
        // which is why both paths check isActivityAlive before touching views or logging.
        call.enqueue(new Callback<WebResponseBase>() {
            @Override
            public void onResponse(Call<WebResponseBase> call,
                                   Response<WebResponseBase> response) {

                // check whether activity is still alive
                if (isActivityAlive()) {
                    if (response != null && response.body() != null
                            && response.body().getStatus() != null) {
                        // Only a true status with a non-null total updates the badge, and a false
                        // status is ignored without logging. A missing body or status is logged as
                        // WEB_ERROR_EMPTY_RESPONSE. If onPrepareOptionsMenu has not run yet,
                        // tvBadgeCount is null and the count is dropped.
                        if (response.body().getStatus()){
                            // apply count
                            if (response.body().getTotalCount() != null && tvBadgeCount != null) {
                                int count = response.body().getTotalCount();
                                tvBadgeCount.setText(
                                        String.format(Locale.getDefault(), "%d", count));
                            }
                        }
                    } else {
                        // show Error
                        LogUtil.e(TAG, WEB_ERROR_EMPTY_RESPONSE);
                    }

                }
            }

            @Override
            public void onFailure(Call<WebResponseBase> call, Throwable t) {
                if (isActivityAlive()) {
                    LogUtil.e(TAG, t.toString());
                }
            }
        });
    }

    /**
     * MyVH
     */
    private class MyVH extends RecyclerView.ViewHolder {
        TextView tvTitle;

        /**
         * Looks up the row's title view once per holder and applies the app font, so binding only
         * has to set the text, the icon and the click listener.
         */
        MyVH(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_itemNav);

            // change default font
            FontHelper.setDefaultTypeface(tvTitle);
        }
    }

    /**
     * Nav Adapter
     */
    private class NavListAdapter extends RecyclerView.Adapter<MyVH> {

        private final Context context;
        /**
         * Highest position animated so far. -1 means none yet, so the first bind at position 0
         * animates.
         */
        private int lastPosition = -1;

        NavListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MyVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navigation_drawer, parent, false);
            return new MyVH(v);
        }

        @Override
        public void onBindViewHolder(final MyVH holder, int position) {

            holder.tvTitle.setText(navigationListNames[position]);

            // The icon is drawn above the text as the top compound drawable, taken from the same
            // index as the name.
            int icon = navigationListIcons[position];
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

            setAnimation(holder.itemView, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's adapter position at click time rather than the position
                    // captured when the row was bound.
                    navClickEvents(holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return navigationListNames.length;
        }

        /**
         * Slides a row in from the left over 600 ms only when its position is beyond lastPosition.
         * Rebinding rows at or below it, for example after scrolling back up, does not animate
         * them again.
         */
        @SuppressWarnings("Duplicates")
        private void setAnimation(View viewToAnimate, int position) {
            // If the bound view wasn't previously displayed on screen, it's
            // animated
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(context,
                        android.R.anim.slide_in_left);
                animation.setDuration(600);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            }
        }
    }

    /**
     * Builds a Custom Tab with a colorPrimary toolbar, slide animations on enter and exit, a
     * default share item and the page title, then opens the parsed URL. It is used by the logo
     * link and the Send Message row.
     */
    void showCustomTabs(String url) {
        // shows custom tabs for enter url
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(this, R.anim.slide_in_left, R.anim.slide_out_right);
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        CustomTabsIntent tab = builder.build();
        tab.launchUrl(this, Uri.parse(url));
    }


} // end class
