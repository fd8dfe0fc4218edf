/*
 * Main screen after login: a toolbar and navigation drawer around one content container, whose
 * fragment showPage chooses by page number. Drawer items and the toolbar notification action map
 * to page numbers, and two of those pages open web pages instead of a fragment. The drawer header
 * shows the session user's avatar, name and email, refreshes them on each resume, and opens the
 * profile screen when tapped. Logout goes through a confirm dialog whose yes callback clears the
 * session and local stored data and returns to LoginActivity. A session must exist when onCreate
 * runs, because the header text is read from it.
 */
package com.fenvibex.maxclean.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvibex.maxclean.MaxCleanApp;
import com.fenvibex.maxclean.R;
import com.fenvibex.maxclean.base.ConfirmDialogFragment;
import com.fenvibex.maxclean.data.HouseServiceTable;
import com.fenvibex.maxclean.data.NotificationTable;
import com.fenvibex.maxclean.fragment.AboutUsFragment;
import com.fenvibex.maxclean.fragment.ContactUsFragment;
import com.fenvibex.maxclean.fragment.HomeFragment;
import com.fenvibex.maxclean.fragment.MyOrderFragment;
import com.fenvibex.maxclean.fragment.NotificationFragment;
import com.fenvibex.maxclean.fragment.PromotionFragment;
import com.fenvibex.maxclean.http.CircleTransformation;
import com.bumptech.glide.Glide;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ConfirmDialogFragment.OnConfirmListener {
    /**
     * Page shown at startup; 0 is the home page in showPage.
     */
    private final int initialPosition = 0;

    /**
     * Fragment currently in the content container. showPage compares its type so that reselecting
     * a page does not rebuild it.
     */
    private Fragment currentFragment;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView emailText;
    private View headerView;
    private ImageView titleImage;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer mapping: my order 1, home 0, promotion 2, about 3, contact 4, help 5, privacy 6.
        // Page 7 (notifications) is reached only from the toolbar.
        if (id == R.id.nav_myorder) {
            showPage(1);
        }
        else if (id == R.id.nav_home) {
            showPage(0);
        }
        else if (id == R.id.nav_promotion) {
            showPage(2);
        }
        else if (id == R.id.nav_aboutus) {
            showPage(3);
        }
        else if (id == R.id.nav_contactus) {
            showPage(4);
        }
        else if (id == R.id.nav_help) {
            showPage(5);
        }
        else if (id == R.id.nav_privacy) {
            showPage(6);
        }
        else if (id == R.id.nav_logout) {
            // Request code 0 comes back through onYes, where 0 means logout.
            ConfirmDialogFragment
                    .newInstance(R.drawable.tappopup, getString(R.string.sure_logout), 0)
                    .show(getSupportFragmentManager(), "confirm");
        }

        // The drawer closes for every item, including logout, while the confirm dialog is shown.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * For pages 0 to 4 and 7, a new fragment and title image are set only when the current
     * fragment is of another type. Pages 5 and 6 start an ACTION_VIEW intent and leave
     * currentFragment unchanged. Any other number matches no case.
     */
    public void showPage(int page) {
        switch (page) {
            case 0:
                if (!(currentFragment instanceof HomeFragment)) {
                    currentFragment = HomeFragment.newInstance();
                    titleImage.setImageResource(R.drawable.maxclean);
                }
                break;
            case 1:
                if (!(currentFragment instanceof MyOrderFragment)) {
                    currentFragment = MyOrderFragment.newInstance();
                    titleImage.setImageResource(R.drawable.myorder);
                }
                break;
            case 2:
                if (!(currentFragment instanceof PromotionFragment)) {
                    currentFragment = PromotionFragment.newInstance();
                    titleImage.setImageResource(R.drawable.ourpromo);
                }
                break;
            case 3:
                if (!(currentFragment instanceof AboutUsFragment)) {
                    currentFragment = AboutUsFragment.newInstance();
                    titleImage.setImageResource(R.drawable.aboutus);
                }
                break;
            case 4:
                if (!(currentFragment instanceof ContactUsFragment)) {
                    currentFragment = ContactUsFragment.newInstance();
                    titleImage.setImageResource(R.drawable.contactus);
                }
                break;
            case 5:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/help-and-feedback"));
                startActivity(intent);
                break;
            case 6:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/privacy-policy"));
                startActivity(intent2);
                break;
            case 7:
                if (!(currentFragment instanceof NotificationFragment)) {
                    currentFragment = NotificationFragment.newInstance();
                    titleImage.setImageResource(R.drawable.mynotif);
                }
                break;
        }

        // Commits only when the fragment is not yet attached. A newly created fragment is swapped
        // in, while a reselected page, or page 5 or 6, keeps the attached one. For example,
        // choosing my order twice commits once.
        if (!currentFragment.isAdded())
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, currentFragment).commit();
    }

    @Override
    public void onYes(int reqcode) {
        switch (reqcode) {
            case 0:
                startActivity(new Intent(this, LoginActivity.class));
                MaxCleanApp.getInstance().clearSession();
                MaxCleanApp.getInstance().resetNotifBadge(MainActivity.this);

                // Deletes the stored house-service and notification rows, passing no selection
                // filter.
                ContentResolver cr = getContentResolver();
                cr.delete(HouseServiceTable.contentUri, null, null);
                cr.delete(NotificationTable.contentUri, null, null);

                // Finishing keeps back on the login screen from returning to this logged-out
                // screen.
                finish();
                break;
        }
    }

    @Override
    public void onNo(int reqcode) {
    }

    /**
     * Public shortcut to the my-order page (page 1).
     */
    public void showMyOrders() {
        showPage(1);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only with the drawer closed does back leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the drawer header is registered with this listener, and it opens the profile
        // screen.
        if (view == headerView) {
            startActivity(new Intent(this, ProfileActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar icon to the drawer, and syncState after wiring makes the
        // icon match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        titleImage = (ImageView) findViewById(R.id.img_title);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //disable default tint
        navigationView.setItemIconTintList(null);
        // The first header view holds the avatar, name and email views looked up below.
        headerView = navigationView.getHeaderView(0);
        avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
        nameText = (TextView) headerView.findViewById(R.id.txt_name);
        emailText = (TextView) headerView.findViewById(R.id.txt_email);

        nameText.setText(MaxCleanApp.getInstance().getSession().getName());
        emailText.setText(MaxCleanApp.getInstance().getSession().getEmail());
        headerView.setOnClickListener(this);

        // Runs after titleImage is assigned, because showPage sets its image.
        showPage(initialPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The badge is reset before the notifications page is shown.
        if (id == R.id.action_notification) {
            MaxCleanApp.getInstance().resetNotifBadge(MainActivity.this);

            showPage(7);
        }
        else {
            // Other items fall back to default handling, and its result is returned.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the avatar through Glide with a circle transform, plus the name and email, on
        // every resume. Values changed while another activity, such as the profile screen, was on
        // top therefore show on return, and the placeholder shows until the image loads.
        if (avatarImage != null)
            Glide.with(this)
                    .load(MaxCleanApp.getInstance().getSession().getAvatar())
                    .transform(new CircleTransformation(this))
                    .placeholder(R.drawable.proflie)
                    .into(avatarImage);
        if (nameText != null)
            nameText.setText(MaxCleanApp.getInstance().getSession().getName());

        if (emailText != null)
            emailText.setText(MaxCleanApp.getInstance().getSession().getEmail());
    }
}
