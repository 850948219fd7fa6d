/*
 * Drives a pattern detail screen through a file download. Progress updates fill the bar and the
 * percent label. On success the archive is unpacked beside the downloaded file and its icon entry
 * is reported. Both success and failure bring back the download button and hide the progress area.
 * isDownloading decides what the next button press does: true starts a download, false leaves the
 * screen.
 */
package app.pattern;

import android.view.View;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.draronor.ninjaphotosuit.vq1.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
   final PatternDetailFragment owner;
   final String targetName;
   DownloadResponseHandler( final PatternDetailFragment host ,
    final File file , final String target ) {
      super( file );
      owner      = host;
      targetName = target;
   }

   public void onFailure( final int statusCode , final Header[] headers ,
    final Throwable throwable , final File file ) {
      owner.downloadButton.setVisibility( View.VISIBLE );
      owner.progressContainer.setVisibility( View.INVISIBLE );
      // Set back to true so that the next press of the button retries the download.
      owner.isDownloading = true;
   }

   public void onProgress( final long bytesWritten , final long totalSize ) {
      int progress = 0;
      if ( totalSize > 0 ) {
         // Percent of bytes written; for example, 512 of 2048 gives 25. A total of zero or an
         // unknown total leaves the bar untouched.
         progress = (int) ( bytesWritten * 100f / totalSize );
         owner.progressBar.setProgress( progress );
         owner.progressText.setText( progress + "%" );
      }
   }

   public void onSuccess( final int statusCode , final Header[] headers , final File file ) {
      final String path = file.getAbsolutePath();
      // The folder part keeps its trailing separator, so /d/pattern/p.zip gives /d/pattern/, and
      // joining it with targetName rebuilds the archive path.
      final String preview = owner.unzipPattern( path.substring( 0 ,
       path.lastIndexOf( File.separator ) + 1 ) , targetName );
      if ( preview != null && owner.listener != null ) {
         // The listener is told only when some archive entry's name contains icon.
         owner.listener.onPatternDeleted( preview );
      }
      owner.downloadButton.setBackgroundResource( R.drawable.pattern_downloaded_icon );
      owner.downloadButton.setVisibility( View.VISIBLE );
      owner.progressContainer.setVisibility( View.INVISIBLE );
      // False makes the next press pop the back stack instead of downloading again.
      owner.isDownloading = false;
   }
}
