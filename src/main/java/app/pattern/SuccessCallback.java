/*
 * On a delete event, passes the path to addFolderName with the shared sdList, reloads the owner's
 * pattern list into its adapter, and forwards the path to the owner's listener; selection is
 * ignored.
 */
package app.pattern;

class SuccessCallback implements PatternOnlineFragment.PatternSelectListener {
   final PatternOnlineFragment owner;

   SuccessCallback( final PatternOnlineFragment host ) {
      owner = host;
   }

   public void onPatternSelected( final String path ) {
   }

   public void onPatternDeleted( final String path ) {
      PatternOnlineFragment.addFolderName( DownloadedPatterns.sdList , path );
      owner.patterns = owner.loadPatterns();
      owner.adapter.setPatterns( owner.patterns );
      owner.listener.onPatternDeleted( path );
   }
}
