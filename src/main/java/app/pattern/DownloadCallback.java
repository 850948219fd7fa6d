/*
 * Reacts to pattern events for one group/child slot of a DownloadedPatterns owner. Each event is
 * reported to the owner's image listener as a file-path ImageSource, and then showItem redraws
 * that slot using the stored indices.
 */
package app.pattern;

class DownloadCallback implements PatternOnlineFragment.PatternSelectListener {
   final androidx.fragment.app.FragmentActivity loader;
   final int groupIndex;
   final int childIndex;
   final DownloadedPatterns owner;

   DownloadCallback( final DownloadedPatterns host , final androidx.fragment.app.FragmentActivity ldr , final int group , final int child ) {
      owner      = host;
      loader     = ldr;
      groupIndex = group;
      childIndex = child;
   }

   public void onPatternSelected( final String name ) {
      owner.imageListener.onImageFailed( new ImageSource( name ) );
      DownloadedPatterns.showItem( owner , loader , groupIndex , childIndex );
   }

   public void onPatternDeleted( final String name ) {
      if ( owner.imageListener != null ) {
         final ImageSource image = new ImageSource( name );
         owner.imageListener.onImageLoaded( image );
         // The String constructor always sets isFile, so the name is always passed to
         // addFolderName with the shared sdList before the slot is redrawn.
         if ( image.isFile ) {
            PatternOnlineFragment.addFolderName( DownloadedPatterns.sdList , image.path );
         }
         DownloadedPatterns.showItem( owner , loader , groupIndex , childIndex );
      }
   }
}
