/*
 * Handles both the download button and the back button of PatternDetailFragment, telling them
 * apart by view id.
 */
package app.pattern;

import android.view.View;

import com.draronor.ninjaphotosuit.vq1.R;

class PatternDetailClickListener implements View.OnClickListener {
   final PatternDetailFragment owner;
   PatternDetailClickListener( final PatternDetailFragment host ) {
      owner = host;
   }

   public void onClick( final View v ) {
      switch ( v.getId() ) {
         case R.id.button_pattern_download:
            // True starts a download into the base pattern folder (empty preview). False is set
            // after a finished download and makes the press leave the screen by popping the back
            // stack.
            if ( owner.isDownloading ) {
               owner.downloadPattern( owner.context , owner.zipUrl , "" );
            } else {
               owner.popAllBackStack();
            }
            break;
         case R.id.button_pattern_detail_back:
            owner.getActivity().onBackPressed();
            break;
      }
   }
}
