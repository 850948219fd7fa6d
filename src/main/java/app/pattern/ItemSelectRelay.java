/*
 * When the owner has a selection listener, a tab selection is relayed to it as onItemSelected with
 * the same position; onSourceReady does nothing.
 */
package app.pattern;

class ItemSelectRelay implements TabBar.TabBarListener {
   final DownloadedPatterns owner;

   ItemSelectRelay( final DownloadedPatterns host ) {
      owner = host;
   }

   public void onTabSelected( final int position ) {
      if ( owner.selectionListener != null ) {
         owner.selectionListener.onItemSelected( position );
      }
   }

   public void onSourceReady( final ImageSource image ) {
   }
}
