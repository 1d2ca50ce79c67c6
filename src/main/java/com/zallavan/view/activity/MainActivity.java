/*
 * Decides at launch between the profile screen and the main screen, then routes every toolbar and
 * drawer click to a fragment in R.id.frame. Every menu screen goes through showScreen, which
 * empties the back stack before pushing, so at most one screen sits above FragAudio. resetToolbar
 * restores the menu icon, refresh button, unlocked drawer and title; it runs when a screen opens
 * and, through the back-stack listener, whenever the stack empties. The "Login" preferences hold
 * the name and picture that gate the launch, and logout clears them.
 */
package com.zallavan.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zallavan.R;
import com.zallavan.model.DjEvent;
import com.zallavan.view.fragment.DjWeb;
import com.zallavan.view.fragment.EventDetails;
import com.zallavan.view.fragment.FavSongs;
import com.zallavan.view.fragment.audio.FragAudio;
import com.zallavan.view.fragment.sponsors.FragSponsors;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The launcher: without a saved name it sends the user to UserDetails, otherwise it shows the
 * drawer menu and FragAudio as the home screen in the frame.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so these stay null on the path that finishes early
     * for lack of a saved name.
     */
    @BindView(R.id.toolbar_menu)
    AppCompatImageView toolbarMenu;
    @BindView(R.id.toolbar_refresh)
    AppCompatImageView toolbarRefresh;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu_about)
    LinearLayout menuAbout;
    @BindView(R.id.menu_audio)
    LinearLayout menuAudio;
    @BindView(R.id.menu_fav)
    LinearLayout menuFav;
    @BindView(R.id.menu_gallery)
    LinearLayout menuGallery;
    @BindView(R.id.menu_sponsors)
    LinearLayout menuSponsors;
    @BindView(R.id.menu_events)
    LinearLayout menuEvents;
    @BindView(R.id.menu_book)
    LinearLayout menuBook;
    @BindView(R.id.menu_logout)
    LinearLayout menuLogout;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.txt_user_name)
    AppCompatTextView txtUserName;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.footer)
    RelativeLayout footer;
    @BindView(R.id.header)
    RelativeLayout header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
        String name = preferences.getString("name", null);
        // Returning before setContentView means no layout, bindings or fragment are set up for an
        // activity that is already finishing.
        if (name == null) {
            startActivity(new Intent(this, UserDetails.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        txtUserName.setText(name);
        String image = preferences.getString("image", null);
        // The picture is optional; it is stored as a URI string and loaded by Glide.
        if (image != null) {
            Glide.with(this).load(Uri.parse(image)).into(imgUser);
        }

        // FavSongs and EventDetails change the toolbar and lock the drawer; back on the home
        // screen both are reset.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Reached both by back presses and by the inclusive pops in onViewClicked and
                // showScreen.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    resetToolbar(R.string.menu_audio);
                }
            }
        });

        // Only the first creation adds FragAudio, since after recreation the FragmentManager
        // restores whatever screen was shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new FragAudio()).commit();
        }
    }

    /**
     * One handler serves all ten ids; resetToolbar later installs an equivalent listener for
     * toolbar_menu that calls back into it.
     */
    @OnClick({R.id.toolbar_menu, R.id.toolbar_refresh, R.id.menu_about, R.id.menu_audio, R.id.menu_fav,
            R.id.menu_gallery, R.id.menu_sponsors, R.id.menu_events, R.id.menu_book, R.id.menu_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.toolbar_refresh:
                // Detaching and attaching the same instance destroys and rebuilds its view, so the
                // screen reloads while keeping its arguments; commitNow runs both steps at once
                // and in this order.
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
                getSupportFragmentManager().beginTransaction().detach(current).commitNow();
                getSupportFragmentManager().beginTransaction().attach(current).commitNow();
                break;
            case R.id.menu_audio:
                drawerLayout.closeDrawer(GravityCompat.START);
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving FragAudio;
                // the back-stack listener then resets the toolbar.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.menu_fav:
                showScreen(new FavSongs(), null, R.string.menu_fav);
                break;
            case R.id.menu_sponsors:
                showScreen(new FragSponsors(), null, R.string.menu_sponsors);
                break;
            case R.id.menu_events:
                Bundle args = new Bundle();
                args.putSerializable("event", new DjEvent(getString(R.string.event_title),
                        getString(R.string.event_date), getString(R.string.event_desc), ""));
                showScreen(new EventDetails(), args, R.string.menu_events);
                break;
            case R.id.menu_about:
                showWeb("facebook", R.string.menu_about);
                break;
            case R.id.menu_gallery:
                showWeb("instagram", R.string.menu_gallery);
                break;
            case R.id.menu_book:
                showWeb("web", R.string.menu_book);
                break;
            case R.id.menu_logout:
                // clear drops both name and picture, and commit writes synchronously, so the next
                // launch sends the user to UserDetails.
                getSharedPreferences("Login", MODE_PRIVATE).edit().clear().commit();
                startActivity(new Intent(this, UserDetails.class));
                finish();
                break;
        }
    }

    /**
     * The "from" argument picks the page DjWeb loads; the menu uses "facebook", "instagram" and
     * "web".
     */
    private void showWeb(String from, int title) {
        Bundle args = new Bundle();
        args.putString("from", from);
        showScreen(new DjWeb(), args, title);
    }

    /**
     * Shows the screen in the frame over the home screen, so back returns there.
     */
    private void showScreen(Fragment fragment, Bundle args, int title) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Resetting before the transaction, which runs later, lets a screen that changes the
        // toolbar when it starts keep its changes.
        resetToolbar(title);
        fragment.setArguments(args);
        // Emptying the stack first keeps its depth at one. Example: Sponsors then Favourite leaves
        // only Favourite above FragAudio, so back returns home rather than to Sponsors.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void resetToolbar(int title) {
        toolbarMenu.setImageResource(R.drawable.menu);
        // Screens that show a back icon here change what a click does, so the listener is
        // reinstalled to open the drawer again.
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        toolbarRefresh.setImageResource(R.drawable.refresh);
        toolbarRefresh.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ((AppCompatTextView) findViewById(R.id.toolbar_title)).setText(title);
    }
}
