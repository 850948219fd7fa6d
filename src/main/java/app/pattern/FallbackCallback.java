/*
 * On selection, reloads the pattern list into the owner's adapter before forwarding the path to
 * the owner's listener; deletions are ignored.
 */
package app.pattern;

class FallbackCallback implements PatternOnlineFragment.PatternSelectListener {
   final PatternOnlineFragment owner;

   FallbackCallback( final PatternOnlineFragment host ) {
      owner = host;
   }

   public void onPatternSelected( final String path ) {
      owner.patterns = owner.loadPatterns();
      owner.adapter.setPatterns( owner.patterns );
      owner.listener.onPatternSelected( path );
   }

   public void onPatternDeleted( final String path ) {
   }
}
