/*
 * Runs the home screen of the app. onCreate asks for storage permissions, builds a paged grid of
 * six home buttons from two parallel icon and label arrays, fills a cycling card pager, and wires
 * the category buttons, the circle ad image and the share, rate and privacy links to onClick. Ads
 * and the update prompt rely on static state shared with other screens: AdManager's counters and
 * flags and AdsConfig's loaded details. A full-screen ad started with request code 800 always
 * leads on to the apps hub, through onActivityResult. Pressing back closes a visible ad dialog
 * first, and otherwise shows an exit dialog or ends the process.
 */
package com.draronor.ninjaphotosuit.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.allmodules.collagelib.FragmentLookup;
import com.draronor.allmodules.collagelib.ImageUtils;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.draronor.ninjaphotosuit.vq1.views.SquareFrameLayout;

import com.bumptech.glide.Glide;
import app.category.FifthCyclePagerAdapter;
import app.category.FirstCyclePagerAdapter;
import app.category.FourthCyclePagerAdapter;
import app.category.HomeButtonsPagerAdapter;
import app.category.OuterCyclePagerAdapter;
import app.category.SecondCyclePagerAdapter;
import app.category.ThirdCyclePagerAdapter;
import app.sticker.ui.AdDialogFragment;
import app.dialog.ExitDialog;
import app.touch.RecyclerTouchListener;
import app.model.VersionInfo;
import app.util.AppLinkUtils;
import app.util.NetworkUtils;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getToolbarId() {
        return R.id.my_awesome_toolbar;
    }

    @Override
    protected boolean isHomeEnabled() {
        return true;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.beauty_gallery_fragment_container;
    }

    @Override
    public void myClickHandler(View view) {
    }

    /**
     * The position is the tapped button's index in iconAppApps and labelAppApps. Position 0 calls
     * showAd(false, false, false, 0, 0). Position 1 calls showAd(false, false, false) and position
     * 3 calls showAd(true, false, true). Position 2 opens WallpaperCategoryActivity when online.
     * Position 4 opens an image chooser and position 5 leads to the apps hub. Any other position
     * does nothing.
     */
    public void onHomeButtonSelected(int position) {
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            if (position == 5) {
                                if (NetworkUtils.isNetworkAvailable()) {
                                    if (AdsConfig.adsDetails != null) {
                                        // AdManager.adFrequency picks which full-screen ad class
                                        // to start and is shared across screens. 1 starts Basic, 2
                                        // starts Gradient, and 3 starts RoundRect after being
                                        // reset to 0. The counter is incremented afterwards in
                                        // every case. From 3 it becomes 0 and then 1, so the next
                                        // tap starts Basic again. At 0 nothing is started, and the
                                        // counter only moves to 1.
                                        if (AdManager.adFrequency == 1) {
                                            startActivityForResult(new Intent(this, FullScreenAdBasic.class).putExtra("resultCode", 800), 800);
                                        } else if (AdManager.adFrequency == 2) {
                                            startActivityForResult(new Intent(this, FullScreenAdGradient.class).putExtra("resultCode", 800), 800);
                                        } else if (AdManager.adFrequency == 3) {
                                            AdManager.adFrequency = 0;
                                            startActivityForResult(new Intent(this, FullScreenAdRoundRect.class).putExtra("resultCode", 800), 800);
                                        }
                                        AdManager.adFrequency++;
                                    } else {
                                        // Without loaded ad details the ad step is skipped and the
                                        // hub opens directly, under request code 600.
                                        startActivityForResult(new Intent(this, AppsHubActivity.class), 600);
                                    }
                                } else {
                                    Toast.makeText(this, getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // The pick request uses code 9072. onActivityResult here acts only on
                            // 800 and passes every other code to super.
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
                        }
                    } else {
                        showAd(true, false, true);
                    }
                } else if (NetworkUtils.isNetworkAvailable()) {
                    startActivity(new Intent(this, WallpaperCategoryActivity.class));
                } else {
                    Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                }
            } else {
                showAd(false, false, false);
            }
        } else {
            showAd(false, false, false, 0, 0);
        }
    }


    /**
     * Index i in this array and in labelAppApps describes the same button, and that index is the
     * position onHomeButtonSelected receives. Adding a button needs an entry in both arrays and a
     * branch there. The array length also sets the page count in onCreate.
     */
    private final int[] iconAppApps = {
            R.drawable.dp_slogan_app,
            R.drawable.ic_collage,
            R.drawable.ic_beauty,
            R.drawable.ic_dp,
            R.drawable.ic_funny,
            R.drawable.icmore
    };

    private final int[] labelAppApps = {
            R.string.txt_photo_status,
            R.string.txt_photo_collage,
            R.string.txt_wallpaper,
            R.string.txt_dp_photo,
            R.string.txt_funny_face,
            R.string.txt_app_hub
    };

    /**
     * Taps reported by the home buttons adapter are passed to onHomeButtonSelected.
     */
    RecyclerTouchListener.OnItemTapListener onItemTapListener = this::onHomeButtonSelected;

    /**
     * These views are looked up in onCreate, and onResume and onClick rely on them being set.
     */
    RelativeLayout adLayout;
    ImageView adImage;
    HorizontalInfiniteCycleViewPager cycleViewPager;
    ImageView shareButton, rateButton;
    SquareFrameLayout cardFrame;
    private RelativeLayout parentLayout;
    private RelativeLayout noInternetLayout;

    /**
     * Runtime permission checks are only reached here on API 23 or later, the same versions for
     * which onCreate sends the request.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 comes from onCreate and code 5 from the re-request here. A denial while read
        // access is still missing asks again with code 5, and after that only while the system
        // would still show the prompt.
        switch (requestCode) {
            case 2:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                    return;
                }
                return;
            case 5:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * The shared index is advanced before use, so each call shows the next entry. When it reaches
     * the list size it wraps to 0. With 3 entries, index 2 becomes 3 and then 0. Callers must make
     * sure the list is non-empty, which onResume checks. The icon name from that entry is appended
     * to a fixed base URL and loaded into adImage with Glide.
     */
    private void showNextAd() {
        AdManager.adLoadCount++;
        if (AdManager.adLoadCount == AdsConfig.imageState.getCircleAdsDetails().size()) {
            AdManager.adLoadCount = 0;
        }

        adLayout.setVisibility(View.VISIBLE);
        String url = "http://cdn.example/" + AdsConfig.imageState.getCircleAdsDetails().get(AdManager.adLoadCount).getIcon();
        Glide.with(getApplicationContext()).load(url).into(adImage);
    }

    /**
     * Every resume shows a new circle ad when online and ad details exist with at least one entry.
     * Otherwise the ad area is hidden. Any exception from this step is swallowed, so resume still
     * goes on to the update check.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (NetworkUtils.isNetworkAvailable() && AdsConfig.imageState != null && AdsConfig.imageState.getCircleAdsDetails().size() > 0) {
                showNextAd();
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // The flag is cleared before the dialog is shown, so later resumes do not show it again.
        if (AdManager.updateAvailable && AdManager.updateDialogPending) {
            AdManager.updateDialogPending = false;
            showUpdateDialog();
        }
    }

    /**
     * The dialog is kept in a field so both button handlers can dismiss it.
     */
    private AlertDialog updateDialog;

    /**
     * The title shows SplashActivity.latestVersion. Update dismisses the dialog and opens this
     * app's package link through AppLinkUtils. The dialog is shown through runOnUiThread, and
     * VersionInfo.forceUpdate is set to true only at that point. A failure while building it is
     * printed and nothing is shown.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Version " + SplashActivity.latestVersion + " Available");
        builder.setMessage(getResources().getString(R.string.getUpdateData));
        builder.setPositiveButton("Update", (dialog, which) -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            AppLinkUtils.openLink(HomeActivity.this, getPackageName());
        });
        builder.setNegativeButton("No Thanks", (dialog, which) -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        });

        try {
            updateDialog = builder.create();
            runOnUiThread(() -> {
                if (updateDialog != null) {
                    updateDialog.show();
                    VersionInfo.forceUpdate = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A result for code 800 opens AppsHubActivity whatever resultCode holds, so closing a
     * full-screen ad started from position 5 always leads to the hub.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 800) {
            startActivityForResult(new Intent(this, AppsHubActivity.class), 600);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A visible AdDialogFragment takes the back press first. Otherwise the exit dialog needs both
     * a network and loaded ad details. Without them the task is finished on API 16 or later, and
     * System.exit(0) ends the process on every version.
     */
    @Override
    public void onBackPressed() {


        AdDialogFragment adFragment = FragmentLookup.findAdDialogFragment(this);
        if (null != adFragment && adFragment.isVisible()) {

            adFragment.dismissAd();
        } else {

            if (NetworkUtils.isNetworkAvailable() && AdsConfig.imageState != null) {
                ExitDialog exitDialog = new ExitDialog(this);
                exitDialog.show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                System.exit(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runtime permissions apply from API 23. Read and write are requested together under code
        // 2, which onRequestPermissionsResult handles, when either is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }


        // The share and rate buttons use this activity as their click listener, and onClick tells
        // them apart by view id.
        shareButton = findViewById(R.id.shareApp);
        rateButton = findViewById(R.id.rateApp);
        parentLayout = findViewById(R.id.parentView);
        noInternetLayout = findViewById(R.id.nointernet);
        cardFrame = findViewById(R.id.card1);
        cycleViewPager = findViewById(R.id.hicvp1);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        // The names are crossed over: animZoomIn loads the zoom_out resource and animZoomOut loads
        // the zoom_in one.
        final Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        adLayout = findViewById(R.id.llAdView);
        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);
        // The ad area starts its animation here, before any ad is known. onResume decides later
        // whether the area stays visible.
        adLayout.startAnimation(animZoomOut);

        ViewPager viewPager = (ViewPager) findViewById(R.id.homeButtonsViewPager);
        // The adapter is told 4, the number of buttons per page, and it reports taps to
        // onItemTapListener.
        viewPager.setAdapter(new HomeButtonsPagerAdapter(appContext, iconAppApps, labelAppApps, 4, onItemTapListener));

        FlycoPageIndicaor indicaor = findViewById(R.id.homeButtonsPageIndicatorView);

        // Number of indicator pages, four buttons per page, rounded up
        final float max = ((float) iconAppApps.length / 4);
        // The page count is the quotient rounded up. With 6 buttons, 6 / 4 = 1.5, which rounds to
        // 2, and 1.5 is not greater than 2, so the count is 2. With 5 buttons, 1.25 rounds to 1
        // and is greater, so the count is 1 + 1 = 2.
        final int count = max > Math.round(max) ? Math.round(max) + 1 : Math.round(max);
        indicaor.setViewPager(viewPager, count);

        // The cycling pager gets an adapter only when a network is available. Offline, the card is
        // hidden and the no-internet view is shown instead.
        if (NetworkUtils.isNetworkAvailable()) {
            cardFrame.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.INVISIBLE);
            cycleViewPager.setAdapter(new OuterCyclePagerAdapter(appContext));
        } else {
            cardFrame.setVisibility(View.INVISIBLE);
            noInternetLayout.setVisibility(View.VISIBLE);
            Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
        }
        findViewById(R.id.btnframe).setOnClickListener(this);
        findViewById(R.id.btnlanguage).setOnClickListener(this);
        findViewById(R.id.btnslogan).setOnClickListener(this);
        findViewById(R.id.btnsticker).setOnClickListener(this);
        findViewById(R.id.btnwallpaper).setOnClickListener(this);
        findViewById(R.id.text_privacy).setOnClickListener(this);
        // Each animation's listener receives the other animation, which links the pair to one
        // another. The listener classes decide what happens at each end.
        animZoomOut.setAnimationListener(new HomeLoopAnimationListener(this, animZoomIn));
        animZoomIn.setAnimationListener(new HomeRepeatAnimationListener(this, animZoomOut));

        // Test is started at the end of every onCreate, including each time the activity is
        // recreated.
        startActivity(new Intent(appContext, Test.class));

    }

    /**
     * The five category buttons follow one pattern. When online, each gives the cycling pager a
     * new adapter built with its own index, 0 to 4. When offline, each shows the same no-internet
     * state as onCreate. All other ids go to the inner switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnframe:
                if (NetworkUtils.isNetworkAvailable()) {
                    cardFrame.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    cycleViewPager.setAdapter(new FirstCyclePagerAdapter(appContext, 0));
                    return;
                }
                cardFrame.setVisibility(View.INVISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            case R.id.btnlanguage:
                if (NetworkUtils.isNetworkAvailable()) {
                    cardFrame.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    cycleViewPager.setAdapter(new SecondCyclePagerAdapter(appContext, 1));
                    return;
                }
                cardFrame.setVisibility(View.INVISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            case R.id.btnslogan:
                if (NetworkUtils.isNetworkAvailable()) {
                    cardFrame.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    cycleViewPager.setAdapter(new ThirdCyclePagerAdapter(appContext, 2));
                    return;
                }
                cardFrame.setVisibility(View.INVISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            case R.id.btnsticker:
                if (NetworkUtils.isNetworkAvailable()) {
                    cardFrame.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    cycleViewPager.setAdapter(new FourthCyclePagerAdapter(appContext, 3));
                    return;
                }
                cardFrame.setVisibility(View.INVISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            case R.id.btnwallpaper:
                if (NetworkUtils.isNetworkAvailable()) {
                    cardFrame.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.INVISIBLE);
                    cycleViewPager.setAdapter(new FifthCyclePagerAdapter(appContext, 4));
                    return;
                }
                cardFrame.setVisibility(View.INVISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);
                Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            default:
                switch (view.getId()) {
                    case R.id.imgAd:
                        // The link of the ad currently shown is opened, and then the shared index
                        // moves on and wraps at the list size. showNextAd advances it once more on
                        // the next resume. With 4 entries, showing entry 0 and clicking sets the
                        // index to 1, and the following resume shows entry 2. Failures, such as
                        // missing ad details, are printed and the click is dropped.
                        try {
                            AppLinkUtils.openLink(appContext, AdsConfig.imageState.getCircleAdsDetails().get(AdManager.adLoadCount).getLink());
                            AdManager.adLoadCount++;

                            if (AdManager.adLoadCount == AdsConfig.imageState.getCircleAdsDetails().size()) {
                                AdManager.adLoadCount = 0;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case R.id.rateApp:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.ninjaphotosuit.vq1")));
                        return;
                    case R.id.shareApp:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The share text ends with the app name from resources, in upper case, and
                        // the store address.
                        intent.putExtra(Intent.EXTRA_TEXT, "Hey!\nGet Complete Control Over Your Photo/Image. Slogans, Generate DP Status Pictures,Support Ultra HD Background,Scrapbook Style Collage,Amazing Wallpapers,DP Status Maker,Magical Patterns, And Many More... \n\nAn Easy To Use And Most Useful Application For DP Status Creation Lovers.\n\nDownload And Enjoy :)\n\n" + getResources().getString(R.string.app_name).toUpperCase() + " at\n" + " https://play.google.com/store/apps/details?id=com.draronor.ninjaphotosuit.vq1");
                        startActivity(Intent.createChooser(intent, "choose one"));
                        return;
                    case R.id.text_privacy:
                        if (NetworkUtils.isNetworkAvailable()) {
                            // Online, the first privacy policy entry is opened as a URI. A
                            // snackbar is shown instead when the ad details, the policy list or
                            // that first entry's text is missing or empty. Offline, only the
                            // no-internet snackbar is shown.
                            if (AdsConfig.imageState == null || AdsConfig.imageState.getPrivacyPolicy() == null || AdsConfig.imageState.getPrivacyPolicy().size() == 0 || TextUtils.isEmpty(AdsConfig.imageState.getPrivacyPolicy().get(0).getPolicy())) {
                                Snackbar.make(parentLayout, appContext.getString(R.string.no_privacy), Snackbar.LENGTH_LONG).show();
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsConfig.imageState.getPrivacyPolicy().get(0).getPolicy())));
                            }
                            return;
                        }
                        Snackbar.make(parentLayout, appContext.getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    protected void openImagePicker() {
        // The size is computed before the cache is released. It comes from ImageUtils.getMaxSize
        // with the arguments 1 and 950, and is passed on as MAX_SIZE.
        int max_size = ImageUtils.getMaxSize(context, 1, 950.0F);
        // The intent targets HomeActivity itself and carries the picked path from PickedImage.path
        // with isSession false. It is started under request code 45, which onActivityResult here
        // passes to super.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("selectedImagePath", PickedImage.path);
        intent.putExtra("isSession", false);
        intent.putExtra("MAX_SIZE", max_size);
        ImageUtils.releaseCache(context);
        startActivityForResult(intent, 45);
    }
}
