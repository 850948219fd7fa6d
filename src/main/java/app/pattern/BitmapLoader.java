/*
 * Turns an ImageSource into a Bitmap, decoding either a file path or an app resource, and hands it
 * to the owner's selection listener; tab selection is ignored.
 */
package app.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BitmapLoader implements TabBar.TabBarListener {
   final Activity activity;
   final DownloadedPatterns owner;

   BitmapLoader( final DownloadedPatterns host , final Activity act ) {
      owner    = host;
      activity = act;
   }

   public void onTabSelected( final int position ) {
   }

   public void onSourceReady( final ImageSource image ) {
      final Bitmap bitmap;
      if ( image.isFile ) {
         bitmap = BitmapFactory.decodeFile( image.path );
      }else {
         bitmap = BitmapFactory.decodeResource( activity.getResources() , image.resourceId );
      }

      // Position is passed as a fixed 0, resourceId is 0 for a file source, and bitmap is null
      // when BitmapFactory cannot decode the source.
      owner.selectionListener.onBitmapReady( 0 , bitmap , image.resourceId );
   }
}
