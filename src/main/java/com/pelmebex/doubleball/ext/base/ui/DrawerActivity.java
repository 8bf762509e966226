/*
 * Builds a drawer-based main screen on top of BaseActivity. The drawer layout sits inside the base
 * content area, the base navigation bar is hidden, and a Toolbar with a drawer toggle takes its
 * place. Drawer header items start other activities, open the store page, share a store link, show
 * a contact popup, or swap fragments inside drawer_container through switchFragment.
 * switchFragment also recolors and retitles the toolbar. The open/close helpers and a drawer
 * listener both keep the drawerOpen flag in step, and onBackPressed uses it to close the drawer
 * first or otherwise require a second press within two seconds to exit.
 */
package com.pelmebex.doubleball.ext.base.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.business.about.AboutUsActivity;
import com.pelmebex.rulottonew.LotteryAddAttentionActivity;
import com.pelmebex.doubleball.ext.business.activity.LotteryCheckActivity;
import com.pelmebex.doubleball.ext.business.activity.LuckyNumberActivity;
import com.pelmebex.rulottonew.LotteryTypeFragment;
import com.pelmebex.doubleball.ext.constant.AppInfo;
import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.ReflectUtils;
import com.pelmebex.doubleball.ext.util.ResourceUtil;
import com.pelmebex.doubleball.ext.util.SocialLinks;
import com.pelmebex.doubleball.ext.widget.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class DrawerActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private FrameLayout drawerContainer;
    private NavigationView navigationView;
    private Toolbar toolbar;
    /**
     * Set at once by openDrawer and closeDrawer, and set again by the drawer listener when the
     * drawer finishes opening or closing, so isDrawerOpen also reflects swipes by the user.
     */
    private boolean drawerOpen;
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the quit toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Color resource ids and title used whenever updateToolbar receives the -1 or empty-string
     * sentinels; updateToolbar reads them but never changes them.
     */
    private int toolbarColor = R.color.white;
    private int titleColor = R.color.nav_left_title;
    private String title = ResourceUtil.getString(R.string.app_name);
    /**
     * Holds every fragment switchFragment has added, so a later switch can hide the others; each
     * tag is added only once, because an existing tag takes the show path instead.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The toolbar must be assigned before updateToolbar reads it, which is why the lookup comes
     * first.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        updateToolbar(toolbarColor, titleColor, title);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer indicator on the toolbar and opens or closes the drawer when
        // it is tapped; one string resource serves as both the open and the close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.common_open_on_phone, R.string.common_open_on_phone);
        toggle.setDrawerIndicatorEnabled(true);
        // Matches the indicator to whether the drawer is open right now.
        toggle.syncState();
        // Registering the toggle as a listener lets the indicator follow drawer slides.
        drawer.setDrawerListener(toggle);
    }

    private void setupNavigationHeaderClicks() {
        // Looked up across the whole activity rather than inside the header view, unlike the items
        // below.
        findViewById(R.id.searchImageView).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LotteryAddAttentionActivity.Launcher.start(DrawerActivity.this);
            }
        });
        // Header items that open another screen close the drawer afterwards with animation; the
        // About Us, store, share and contact items leave the drawer as it is.
        navigationView.getHeaderView(0).findViewById(R.id.check_tv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(DrawerActivity.this, LotteryCheckActivity.class));
                closeDrawer(true);
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.luckyNumber).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(DrawerActivity.this, LuckyNumberActivity.class));
                closeDrawer(true);
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.titleTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The -1 colors and empty title make updateToolbar fall back to the stored toolbar
                // and title colors and title.
                switchFragment(LotteryTypeFragment.class, PrefKeys.mainKey, -1, -1, "");
                closeDrawer(true);
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.aboutUsTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(new Intent(DrawerActivity.this, AboutUsActivity.class));
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.tipTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Tries the store app's market scheme first, then the https store page, and shows
                // a toast if neither resolves; resolveActivity is checked before each
                // startActivity, so a missing handler does not throw.
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                intent.setPackage("com.android.vending");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        AppUtils.showToast(ResourceUtil.getString(R.string.googlePlay_failed), DrawerActivity.this);
                    }
                }
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.privacyTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String shareLink = "https://play.google.com/store/apps/details?id=" + AppInfo.packageName;
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                shareIntent.setType("text/plain");
                // The chooser asks the user to pick a sharing app each time instead of using a
                // remembered default.
                startActivity(Intent.createChooser(shareIntent, "Choose a sharing method"));
            }
        });
        navigationView.getHeaderView(0).findViewById(R.id.contact_tv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showContactPopup(v);
            }
        });
    }

    /**
     * The flag is cleared before the animation ends, so isDrawerOpen reads false at once; the
     * listener clears it again when the drawer settles.
     */
    protected void closeDrawer(boolean withAnimate) {
        drawerOpen = false;
        drawerLayout.closeDrawer(Gravity.START, withAnimate);
    }

    protected void closeDrawer() {
        drawerOpen = false;
        drawerLayout.closeDrawer(Gravity.START, true);
    }

    protected boolean isDrawerOpen() {
        return drawerOpen;
    }

    protected void openDrawer() {
        drawerOpen = true;
        drawerLayout.openDrawer(Gravity.START, true);
    }

    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            // Example: with the last press at 0, a press at 10,000 ms shows the toast and stores
            // 10,000; a press at 11,500 (1,500 later) exits through super.onBackPressed; a press
            // at 13,000 (3,000 later) would toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                AppUtils.showToast(ResourceUtil.getString(R.string.quit), this);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate installs activity_base with its navigation bar and swipe-back layout, so
        // swipe-back can be turned off for this screen only after this call.
        super.onCreate(savedInstanceState);
        this.setSwipeEnabled(false);
        // Goes through BaseActivity.setContentView rather than this class's override, so
        // activity_drawer is added into the base content container; the override needs
        // drawerContainer, which is still null here.
        super.setContentView(R.layout.activity_drawer);
        // The base navigation bar is hidden because the drawer layout supplies its own toolbar.
        hideNavigation();

        drawerContainer = this.findViewById(R.id.drawer_container);
        drawerLayout = this.findViewById(R.id.drawer_layout);
        navigationView = this.findViewById(R.id.nav_layout);

        this.setLeftIconHidden(false);
        this.setLeftIcon(ResourceUtil.getDrawable(R.drawable.back_normal));

        // Needs navigationView assigned just above, because every header lookup goes through
        // getHeaderView(0).
        setupNavigationHeaderClicks();

        // Replaces BaseActivity's finish-on-tap listener for the left area with a drawer toggle.
        navigationLeftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDrawerOpen()) {
                    closeDrawer();
                } else {
                    openDrawer();
                }
            }
        });

        // Keeps drawerOpen correct when the user opens or closes the drawer by swiping, which
        // bypasses openDrawer and closeDrawer; slide and state-change events are not needed.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                DrawerActivity.this.drawerOpen = false;
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                DrawerActivity.this.drawerOpen = true;
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // After onCreate, subclass layouts go into drawer_container, the same area switchFragment
        // fills, rather than into the base content container.
        View view = this.getLayoutInflater().inflate(layoutResID, null);
        this.drawerContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @SuppressLint("ResourceAsColor")
    private void updateToolbar(int toolbarColor, int titleColor, String title) {
        // Arguments are color resource ids, resolved with ContextCompat.getColor. Example:
        // updateToolbar(-1, R.color.x, "") keeps the stored toolbarColor and title and colors the
        // title text with x.
        toolbarColor = toolbarColor == -1 ? this.toolbarColor : toolbarColor;
        titleColor = titleColor == -1 ? this.titleColor : titleColor;
        title = "".equals(title) ? this.title : title;
        findTextViewById(R.id.titleText).setText(title);
        findTextViewById(R.id.titleText).setTextColor(ContextCompat.getColor(this, titleColor));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColor));
    }

    @Override
    public void setContentView(View view) {
        this.drawerContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showContactPopup(View anchor) {
        View contentView = View.inflate(this, R.layout.popup_contact_us, null);
        // Each icon listener below refers to this popup, so it can dismiss it right after
        // launching its link.
        PopupWindow popup = new PopupWindow(contentView);
        contentView.findViewById(R.id.img_facebook).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SocialLinks.openFacebook(DrawerActivity.this);
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.img_email).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SocialLinks.sendEmail(DrawerActivity.this, "", "");
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.img_line).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SocialLinks.openLine(DrawerActivity.this);
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.img_twitter).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SocialLinks.openTwitter(DrawerActivity.this);
                popup.dismiss();
            }
        });
        // MATCH_PARENT and WRAP_CONTENT give the full width and the height of the content. Being
        // focusable lets the back key and outside touches dismiss the popup. The transparent
        // background adds nothing visible behind the layout.
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setAnimationStyle(R.style.PopupAnimation);
        // The anchor only supplies the window to attach to; the popup always appears at the bottom
        // of that window, not next to the anchor.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the fragment registered under tag, first creating it and adding it into
     * drawer_container if none exists. It also updates the toolbar with the given colors and
     * title. Nothing is pushed to the back stack, so the back key never undoes a switch.
     */
    protected void switchFragment(Class fragmentClass, String tag, int toolbarColor, int titleColor, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().disallowAddToBackStack();
        // The toolbar is updated before any fragment work, so it changes even when the fragment
        // cannot be created and the method returns early.
        updateToolbar(toolbarColor, titleColor, title);
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // Created by class name through reflection; a null result abandons the switch without
            // committing the transaction.
            fragment = (BaseFragment) ReflectUtils.newInstanceByName(fragmentClass.getName());
            if (fragment == null) {
                return;
            }
            // The main fragment is added without a slide and other new fragments slide in; a newly
            // added fragment goes over the current ones without hiding them.
            if (!PrefKeys.mainKey.equals(tag)) {
                transaction.setCustomAnimations(R.anim.fragment_slide_left, R.anim.fragment_slide_right);
            }
            transaction.add(R.id.drawer_container, fragment, tag);
            fragments.add(fragment);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left, R.anim.fragment_slide_right).show(fragment);
            // Example: with fragments [main, A, B] and tag A, A is shown and B is hidden while
            // main stays; the main fragment is never hidden, so it remains underneath whatever is
            // on top.
            for (Fragment fragmentItem : fragments) {
                if (!tag.equals(fragmentItem.getTag()) && !PrefKeys.mainKey.equals(fragmentItem.getTag())) {
                    transaction.hide(fragmentItem);
                }
            }
        }
        transaction.commit();
    }

}
