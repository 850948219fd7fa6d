package com.draronor.allmodules.imagesavelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.File;

/**
 * Sharing helpers of the save screen.
 */
class ShareHelper {

	/**
	 * True when the package is installed.
	 */
	static boolean isAppInstalled(String packageName, Activity activity) {
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends the image, through the FileProvider, with the message to the Twitter app.
	 */
	static void shareOnTwitter(Context context, String message, String imagePath) {
		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		twitterIntent.setType("image/*");
		twitterIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		twitterIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
				context.getApplicationContext().getPackageName() + ".fileprovider", new File(imagePath)));
		twitterIntent.putExtra(Intent.EXTRA_TEXT, message);
		twitterIntent.setPackage(context.getString(R.string.twitter_package));
		context.startActivity(twitterIntent);
	}
}
