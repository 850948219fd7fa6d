/*
 * Shows the screen that follows a saved image. It reads the saved file path and share text from
 * the launch intent, wires the back and home buttons, and offers share actions that send the file
 * through an ACTION_SEND intent, either to one fixed app or to any app that accepts it. Alongside
 * that it runs three kinds of ad view: a single rotating image ad whose index lives in the shared
 * static AdManager.adLoadCount, a grid of ad entries from AdsConfig.imageState, and a banner that
 * is loaded on each start and cleared on each stop. The home button goes through loadInterstitial,
 * which ends in goToHome, either once an interstitial closes or at once when offline. Most ad and
 * share steps catch their own exceptions, so a failure leaves the screen usable.
 */
package com.draronor.allmodules.imagesavelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.activity.HomeActivity;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdManager;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.NetworkUtils;
import app.util.AppLinkUtils;
import app.model.AdsResponse;

import java.io.File;
import java.util.ArrayList;

/*
 * This activity display the image saved by the user to storage
 * It also has the functionality to share image. The image can be shared to
 * WhatsApp, Instagram, Facebook, Twitter and generic apps
 */

public class SaveImageActivity extends AppCompatActivity implements View.OnClickListener {

	ImageView backButton, homeButton;

	/**
	 * imagePath is the saved file to share and twitterMessage is the text attached to some shares;
	 * both come from the launch extras in onCreate.
	 */
	String folder, imagePath, twitterMessage;

	String pipPromoCountKey = "pip_promo_count";
	String mirrorPromoCountKey = "mirror_promo_count";

	String pipPackage = "com.collagemodule.pipcamera";
	String mirrorPackage = "com.collagemodule.mirror";

	/**
	 * Set from a resource flag in onCreate; when it is true, the pip package name is switched to
	 * the other value.
	 */
	boolean showPipPromo = false;

	/**
	 * Both statics are written in onCreate each time an instance is created, so they describe the
	 * most recently created instance.
	 */
	public static boolean isReady;
	public static long createdTime;

	SharedPreferences prefs;

	/**
	 * Request code passed to startActivityForResult for one of the targeted shares;
	 * onActivityResult does nothing beyond the default handling with it.
	 */
	int shareRequestCode = 335;
	Activity activity = this;
	Context appContext = this;

	RelativeLayout adLayout;

	private ImageView adImage;

	Context context = this;
	private RecyclerView adRecyclerView;

	int gridSpanCount = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, so the title is removed and
		// fullscreen is set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_save_screen);

		isReady = true;

		createdTime = System.currentTimeMillis();

		// Resource booleans pick the package names; mirrorPackage feeds the store link opened by
		// the mirror_promo_text click.
		if (getResources().getBoolean(R.bool.showMirrorCollage))
			mirrorPackage = "com.collagemodule.mirror_collage";

		showPipPromo = getResources().getBoolean(R.bool.shouldAddPromoPipCollage);

		if (showPipPromo)
			pipPackage = "com.collagemodule.pip_collage";

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Get passed parameters
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing path ends the activity at once, since every share case builds a File from
			// it. When there are no extras at all, the path stays null and setup continues.
			imagePath = extras.getString("imagePath");
			if (imagePath == null) {
				finish();
				return;
			}

			folder = extras.getString("folder");
			twitterMessage = extras.getString("twitter_message");
		}

		// Back simply finishes the activity; home runs the interstitial flow before leaving.
		backButton = (ImageView) findViewById(R.id.back);
		homeButton = (ImageView) findViewById(R.id.home);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// first=true tries the interstitial that is already loaded before falling back to
				// the other one.
				loadInterstitial(true);
			}
		});

		// Options for Universal Image Loader used by the ad grid icons: a placeholder while
		// loading, a fallback image on an empty URI or a failure, memory and disk caching, EXIF
		// orientation honoured, and full 32-bit colour.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.img_loading_full);
		builder.showImageForEmptyUri(R.drawable.no_image_full);
		builder.showImageOnFail(R.drawable.no_image_full);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.ARGB_8888);
		displayOptions = builder.build();

		adLayout = (RelativeLayout) findViewById(R.id.llAdView);
		adImage = (ImageView) findViewById(R.id.imgAd);
		adImage.setOnClickListener(this);

		Animation outanimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
		Animation inanimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

		// The in and out zoom animations hand off to each other when they end, so the ad layout
		// keeps pulsing for as long as it is animated. Starting the in animation here begins the
		// loop.
		adLayout.startAnimation(inanimation);

		inanimation.setAnimationListener(new Animation.AnimationListener() {
			// Anonymous classes cannot declare constructors, so the partner animation is stored by
			// an instance initializer.
			private final Animation nextAnimation;

			{
				this.nextAnimation = outanimation;
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starts the partner animation, which restarts this one when it ends in turn.
				adLayout.startAnimation(this.nextAnimation);
			}
		});

		outanimation.setAnimationListener(new Animation.AnimationListener() {
			private final Animation nextAnimation;

			{
				this.nextAnimation = inanimation;
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				adLayout.startAnimation(this.nextAnimation);
			}
		});

		adRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewAdBottom);
		// Three-column grid. The adapter is set only when the ad list exists and is non-empty, and
		// it is set again in onResume, so the grid follows the current AdsConfig.imageState.
		adRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		if (AdsConfig.imageState != null && AdsConfig.imageState.getAdvDetails().size() != 0) {
			adRecyclerView.setAdapter(new SaveImageActivity.AdsAdapter(this, AdsConfig.imageState.getAdvDetails()));
		}

		try {
			// Any failure while creating or attaching the scroll effect is swallowed, so the grid
			// still works without it.
			com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener jazzyEffect = new com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener();
			jazzyEffect.setTransitionEffect(5);
			adRecyclerView.addOnScrollListener(jazzyEffect);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// With no circle ads the image ad area is hidden; otherwise each resume moves on to
			// the next ad.
			if (AdsConfig.imageState != null && AdsConfig.imageState.getCircleAdsDetails().size() > 0) {
				showNextAd();
			} else {
				adLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		}

		if (AdsConfig.imageState != null && AdsConfig.imageState.getAdvDetails().size() != 0) {
			adRecyclerView.setAdapter(new SaveImageActivity.AdsAdapter(SaveImageActivity.this, AdsConfig.imageState.getAdvDetails()));
		}
	}

	/**
	 * Looked up again on each onStart; onStop and loadBannerAd both work on it.
	 */
	RelativeLayout adContainer;

	@Override
	public void onStart() {
		super.onStart();

		// Get the ad container and load the banner ad into it

		adContainer = (RelativeLayout) findViewById(R.id.adView);

		// The banner is tried only when a network is available, and exceptions are dropped so a
		// failed ad never blocks the screen.
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				loadBannerAd();
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Clearing the container on stop lets loadBannerAd, which loads only into an empty
			// container, fetch a fresh banner at the next start.
			adContainer.removeAllViews();
		} catch (Exception ex) {
		}
	}

	/**
	 * Advances the shared index before showing, and wraps to zero when it reaches the list size.
	 * Example with three ads: a count of 0 becomes 1 and ad 1 is shown; a count of 2 becomes 3,
	 * resets to 0, and ad 0 is shown.
	 */
	private void showNextAd() {

		AdManager.adLoadCount++;
		if (AdManager.adLoadCount == AdsConfig.imageState.getCircleAdsDetails()
				.size()) {
			AdManager.adLoadCount = 0;
		}

		adLayout.setVisibility(View.VISIBLE);

		String bannerUrl = "http://cdn.example/"
				+ AdsConfig.imageState.getCircleAdsDetails()
				.get(AdManager.adLoadCount).getIcon();

		// Glide is bound to the application context, so the load is not tied to this activity's
		// lifecycle.
		Glide
				.with(getApplicationContext())
				.load(bannerUrl)
				.into(adImage);

	}

	/**
	 * Dispatches on the clicked view's id; ids that match no case do nothing.
	 */
	public void myClickHandler(View v) {

		switch (v.getId()) {

		// If the user clicked on the saved message
			case R.id.saved_message: {

				// Fills the saved-message template with the directory name from resources.
				Toast toast = Toast.makeText(this.context, String.format(getString(R.string.save_image_lib_image_saved_message), getString(R.string.directory)), Toast.LENGTH_LONG);
				// Centres the toast and halves its default offsets; the share failure toasts below
				// repeat this placement.
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
				toast.show();
			}
			break;

			case R.id.share_image_whatsapp: {

				try {
					Intent whatsappIntent = new Intent();
					File finalImageFile = new File(imagePath);
					whatsappIntent.setType("image/*");
					whatsappIntent.setAction(Intent.ACTION_SEND);
					// From API 24 a file URI inside an intent is rejected, so a FileProvider
					// content URI under the authority packageName + ".fileprovider" is sent with a
					// read grant. Older versions send the plain file URI.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
						whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						whatsappIntent.putExtra(
								Intent.EXTRA_STREAM,
								FileProvider
								.getUriForFile(this.context,
										this.context.getApplicationContext()
												.getPackageName()
												+ ".fileprovider",
										finalImageFile));
					} else {
						whatsappIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(finalImageFile));
					}
					// Don't include any text with the photo
					whatsappIntent.putExtra(Intent.EXTRA_TEXT, "");
					// Fixing the package sends the image to that one app only. If the app is
					// absent, startActivity throws and the catch shows the missing-app toast.
					whatsappIntent.setPackage("com.whatsapp");
					startActivity(whatsappIntent);
				} catch(Exception e) {
					Log.e("ImageSaveActivity", e.toString());
					e.printStackTrace();
					Toast toast = Toast.makeText(appContext, getString(R.string.no_whatsapp_app), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
					toast.show();
				}
			}
			break;

			case R.id.share_image_instagram: {
				// Create the new Intent using the 'Send' action
				try {

					Intent share = new Intent(Intent.ACTION_SEND);

					// Set the MIME type
					share.setType("image/*");

					// Create the file of the media
					File media = new File(imagePath);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.context,
								this.context.getApplicationContext().getPackageName()
										+ ".fileprovider", media));
					} else {
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));

					}
					// Add the message to the Intent.
					share.putExtra(Intent.EXTRA_TEXT, twitterMessage);

					// Targets a single app and passes twitterMessage as the text; the result comes
					// back under shareRequestCode.
					share.setPackage("com.instagram.android");

					// Launch the Intent.
					startActivityForResult(share, shareRequestCode);

				}  catch(Exception e) {
					e.printStackTrace();
					Toast toast = Toast.makeText(appContext, getString(R.string.no_instagram_app), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
					toast.show();
				}
			}
			break;

			case R.id.share_image_facebook: {
				try {
					Intent facebookIntent = new Intent(Intent.ACTION_SEND);
					facebookIntent.setType("image/*");

					// Create the file of the media
					File facebookfile = new File(imagePath);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						facebookIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						facebookIntent.putExtra(
								Intent.EXTRA_STREAM,
								FileProvider
								.getUriForFile(
										this.context,
										this.context
										.getApplicationContext()
										.getPackageName()
										+ ".fileprovider",
										facebookfile));
					} else {
						facebookIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(facebookfile));

					}

					// Follows the same content-URI rule as the other shares, but no text extra is
					// added here.
					facebookIntent.setPackage("com.facebook.katana");
					startActivity(facebookIntent);
				} catch(Exception e) {
					e.printStackTrace();
					Toast toast = Toast.makeText(this.context,
							getString(R.string.no_face_app), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
							toast.getYOffset() / 2);
					toast.show();
				}
			}

			break;

			case R.id.share_image_more: {
				try {

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Set the MIME type
					shareIntent.setType("image/jpeg");

					// A null path returns quietly, without a toast and before any File is built.
					if (imagePath == null)
						return;

					File file = new File(imagePath);

					// Add the URI to the Intent.

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// setFlags overwrites the earlier flags, so on API 24 and later only the
						// read grant remains set.
						shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						shareIntent.putExtra(
								Intent.EXTRA_STREAM,
								FileProvider
								.getUriForFile(this.context, this.context
										.getApplicationContext()
										.getPackageName()
										+ ".fileprovider", file));

					} else {
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(file));

					}
					// Launch the Intent.
					startActivity(shareIntent);
				} catch(Exception e) {
					e.printStackTrace();
					Toast toast = Toast.makeText(appContext,
							getString(R.string.no_email_intent), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
							toast.getYOffset() / 2);
					toast.show();
				}
			}
			break;

			case R.id.share_image_twitter: {

				// Shares only when ShareHelper finds the package named in resources installed; the
				// actual send is left to ShareHelper.shareOnTwitter.
				if (ShareHelper.isAppInstalled(
						getString(R.string.twitter_package),
						activity)) {
					ShareHelper.shareOnTwitter(this.context,
							twitterMessage, imagePath);
				} else {
					Toast toast = Toast.makeText(
							context,
							context.getString(R.string.save_image_no_twitter_app),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
							toast.getYOffset() / 2);
					toast.show();
				}
			}
			break;

			case R.id.mirror_promo_text: {
				// Opens the store listing for mirrorPackage through the market scheme.
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mirrorPackage));

				startActivity(browserIntent);
			}

			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only defers to the superclass; the shareRequestCode result is not examined.
		super.onActivityResult(requestCode, resultCode, data);
	}

	DisplayImageOptions displayOptions;

	@Override
	public void onClick(View view) {
		// Opens the ad at the current index, the one showNextAd last displayed, then advances the
		// shared index with the same wrap rule. Example with three ads: index 2 opens ad 2 and the
		// count wraps to 0. Any exception, such as a null AdsConfig.imageState, is only printed.
		int id = view.getId();
		if (id == R.id.imgAd) {
			try {
				AppLinkUtils.openLink(this, AdsConfig.imageState.getCircleAdsDetails().get(AdManager.adLoadCount).getLink());

				AdManager.adLoadCount++;
				if (AdManager.adLoadCount == AdsConfig.imageState.getCircleAdsDetails().size()) {
					AdManager.adLoadCount = 0;
				}
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Binds each AdvDetail to an icon, a name and a tap target; items is the list passed in, read
	 * by position on every bind.
	 */
	class AdsAdapter extends RecyclerView.Adapter {
		private final Context context;
		private final ArrayList<AdsResponse.AdvDetail> items;

		class AdViewHolder extends RecyclerView.ViewHolder {

			private final TextView appName;
			final ImageView appIcon;
			private final RelativeLayout adItem;

			AdViewHolder(View itemView) {
				super(itemView);
				this.appIcon = (ImageView) itemView.findViewById(R.id.imageAppIcon);
				this.appName = (TextView) itemView.findViewById(R.id.txtAppName);
				this.adItem = (RelativeLayout) itemView.findViewById(R.id.layoutAd);
			}
		}

		AdsAdapter(Context context, ArrayList<AdsResponse.AdvDetail> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public SaveImageActivity.AdsAdapter.AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates without attaching, because RecyclerView adds the view to its parent itself.
			return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.start_bottom_ads_adapter_item, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindAd((SaveImageActivity.AdsAdapter.AdViewHolder) holder, position);
		}

		void bindAd(SaveImageActivity.AdsAdapter.AdViewHolder holder, final int position) {
			// The icon URL is a fixed base plus the item's icon name. It is loaded with the
			// activity's displayOptions and an AdIconLoadingListener that holds this adapter and
			// the holder.
			ImageLoader.getInstance().displayImage("http://cdn.example/" + this.items.get(position).getIcon(),
					holder.appIcon, displayOptions, new AdIconLoadingListener(this, holder));

			holder.appName.setText(this.items.get(position).getName());
			holder.adItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// position is captured at bind time, so the click opens the item that was
					// bound at that position.
					AppLinkUtils.openLink(SaveImageActivity.this,items.get(position).getLink());
				}
			});
		}

		@Override
		public int getItemCount() {
			return this.items.size();
		}
	}

	// load banner Ad
	private void loadBannerAd() {

		// Loads only into an empty container, so a second onStart without an onStop in between
		// does not stack ads.
		if (adContainer.getChildCount() == 0) {
			try {
				AdManager.loadNativeAd(activity, adContainer,
						new BannerAdListener(this));
			} catch (Exception ex) {
			}
		}

	}

	final void goToHome() {
		Intent in = new Intent(this, HomeActivity.class);
		// CLEAR_TOP with NEW_TASK brings the home activity forward and removes the activities
		// above it; finish also closes this one.
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
	}

	/**
	 * With first=true, it shows the first interstitial if that ad is already loaded and goes home
	 * when it closes. Otherwise it recurses once with false, which shows the second interstitial
	 * and goes home on close. With no network it goes home directly.
	 */
	private void loadInterstitial(final boolean first) {

		if (NetworkUtils.isNetworkAvailable()) {
			if (first) {
				if (AdManager.interstitialAd.isAdLoaded()) {
					AdManager.showFacebookInterstitial(new AdManager.OnAdListener() {
						@Override
						public void onClosed() {
							goToHome();
						}
					});
				} else {
					loadInterstitial(false);
				}
			} else {
				AdManager.showAdmobInterstitial(new AdManager.OnAdListener() {
					@Override
					public void onClosed() {
						goToHome();
					}
				});
			}
		} else {
			goToHome();
		}
	}

}
