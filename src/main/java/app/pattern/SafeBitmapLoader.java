/*
 * Decodes an ImageSource from its file path or from an app resource and passes the bitmap to the
 * owner's selection listener. Unlike BitmapLoader, it does nothing, not even decoding, while no
 * listener is set.
 */
package app.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class SafeBitmapLoader implements TabBar.TabBarListener {
   final Activity activity;
   final DownloadedPatterns owner;

   SafeBitmapLoader( final DownloadedPatterns host , final Activity act ) {
      owner    = host;
      activity = act;
   }

   public void onTabSelected( final int position ) {
   }

   public void onSourceReady( final ImageSource image ) {
      if ( owner.selectionListener != null ) {
         final Bitmap bitmap;
         if ( image.isFile ) {
            bitmap = BitmapFactory.decodeFile( image.path );
         }else {
            bitmap = BitmapFactory.decodeResource( activity.getResources() , image.resourceId );
         }

         // Position is a fixed 0, resourceId is 0 for a file source, and bitmap is null when
         // decoding fails.
         owner.selectionListener.onBitmapReady( 0 , bitmap , image.resourceId );
      }
   }
}
