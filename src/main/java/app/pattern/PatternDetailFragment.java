/*
 * Detail screen for one online pattern: a preview image, its name, a four-column grid of icon
 * images, and a download button with progress. showPattern sets the fields either before or after
 * the view exists; onCreateView builds the views from them, and the fields are saved and restored
 * across recreation. Downloads go through DownloadResponseHandler, which updates the progress
 * views and calls unzipPattern, while the static helpers resolve the on-disk pattern folder.
 */
package app.pattern;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PatternDetailFragment extends androidx.fragment.app.Fragment {

   Context context;
   PatternDetailAdapter adapter;
   TextView progressText;
   ProgressBar progressBar;
   View downloadButton;
   View progressContainer;
   String[] urlList;
   PatternOnlineFragment.PatternSelectListener listener;
   /**
    * True means the download button starts a download. DownloadResponseHandler sets it to false
    * after a successful unzip, and then the button leaves the screen instead.
    */
   boolean isDownloading = true;
   String zipUrl;
   String imageUrl;
   String name;
   View.OnClickListener downloadClickListener;

   public PatternDetailFragment() {
      // One listener instance serves both the download button and the back button.
      downloadClickListener = new PatternDetailClickListener( this );
      name = "";
   }

   public void onCreate( final Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );
      if ( savedInstanceState != null ) {
         zipUrl = savedInstanceState.getString( "zipUrl" );
         name = savedInstanceState.getString( "name" );
         urlList = savedInstanceState.getStringArray( "urlList" );
         imageUrl = savedInstanceState.getString( "imageUrl" );
         // adapter is created in onCreateView, so on a fresh instance this is skipped and
         // onCreateView passes the restored urlList to the new adapter instead.
         if ( adapter != null && urlList != null ) {
            adapter.setUrls( urlList );
         }
      }
   }

   public View onCreateView( final LayoutInflater inflater , final ViewGroup container , final Bundle savedInstanceState ) {
      final View view = inflater.inflate( R.layout.fragment_pattern_detail , container , false );

      context = view.getContext();
      RecyclerView recyclerView = (RecyclerView) view.findViewById( R.id.recycler_view_pattern_detail );
      recyclerView.setHasFixedSize( true );
      GridLayoutManager gridLayoutManager = new GridLayoutManager( context , 4 );
      recyclerView.setLayoutManager( gridLayoutManager );
      adapter = new PatternDetailAdapter( context , urlList );
      recyclerView.setAdapter( adapter );

      // Preview and name are filled only when an image URL is known; otherwise the layout's
      // defaults stay.
      if ( imageUrl != null ) {
         com.squareup.picasso.Picasso.with( context ).load( Uri.parse( imageUrl ) ).into( (ImageView) view.findViewById( R.id.image_view_pattern_detail ) );
         final TextView text = (TextView) view.findViewById( R.id.text_view_name_pattern_detail );
         text.setText( name );
      }

      progressText = (TextView) view.findViewById( R.id.text_view_pattern_download );
      progressBar = (ProgressBar) view.findViewById( R.id.progress_bar_pattern_download );
      downloadButton = view.findViewById( R.id.button_pattern_download );
      downloadButton.setOnClickListener( downloadClickListener );
      progressContainer = view.findViewById( R.id.pattern_detail_progress_container );

      // The back button shares the download listener, which tells the two apart by id.
      view.findViewById( R.id.button_pattern_detail_back ).setOnClickListener( downloadClickListener );

      return view;
   }

   @Override
   public void onSaveInstanceState( final Bundle outState ) {
      super.onSaveInstanceState( outState );
      outState.putString( "zipUrl" , zipUrl );
      outState.putString( "name" , name );
      outState.putStringArray( "urlList" , urlList );
      outState.putString( "imageUrl" , imageUrl );
   }

   public void setListener( final PatternOnlineFragment.PatternSelectListener listener ) {
      this.listener = listener;
   }

   public void showPattern( final PatternItem item , final PatternOnlineFragment.PatternSelectListener listener ) {
      this.zipUrl   = item.zipUrl;
      this.urlList  = item.iconUrls;
      this.name     = item.name;
      // Refreshes the grid only when the view already exists; otherwise onCreateView picks up
      // urlList.
      if ( adapter != null ) {
         adapter.setUrls( urlList );
      }
      this.imageUrl = item.previewUrl;
      this.listener = listener;
      // A newly shown pattern always starts in the download state, even if the previous one had
      // finished downloading.
      this.isDownloading = true;
   }

   void popAllBackStack() {
      final androidx.fragment.app.FragmentManager manager = getActivity().getSupportFragmentManager();
      // Runs queued transactions first so the entry count includes them.
      manager.executePendingTransactions();
      int count = manager.getBackStackEntryCount();
      // The count is capped, so manager.popBackStack() runs at most twice.
      if ( count > 2 ) {
         count = 2;
      }
      // For example, 5 entries pop 2, 1 entry pops 1, and 0 entries pop none.
      for ( int i = 0 ; i < count ; ++i ) {
         manager.popBackStack();
      }
   }

   public void downloadPattern( final Context context , final String url , final String preview ) {
      // The button and progress views swap before the request; the callbacks in
      // DownloadResponseHandler swap them back.
      downloadButton.setVisibility( View.INVISIBLE );
      progressContainer.setVisibility( View.VISIBLE );
      if ( context != null ) {
         // The last URL segment becomes the local file name, so a/b/pat.zip gives pat.zip. A URL
         // without '/' is used whole, because lastIndexOf gives -1.
         final String path = url.substring( url.lastIndexOf( '/' ) + 1 , url.length() );
         final File file = getPatternFile( path , context , preview );
         // The request is sent only when the target folder exists, so the handler has a place to
         // write the file.
         if ( file != null && file.getParentFile().isDirectory() ) {
            com.draronor.allmodules.promodialog.HttpClient.request( url , null , new DownloadResponseHandler( this , file , path ) );
         }
      }
   }

   String unzipPattern( final String parentPath , final String zipFileName ) {
      try {
         String iconFilePath = null;
         final int BUFFER = 1024;
         // parentPath must end with a separator, as DownloadResponseHandler provides, so that
         // entry names join onto it as children.
         final String zipName = parentPath + zipFileName;

         final ZipInputStream zis = new ZipInputStream( new BufferedInputStream( new FileInputStream( zipName ) ) );
         ZipEntry ze = null;
         while ( ( ze = zis.getNextEntry() ) != null ) {

            final String filePath = parentPath + ze.getName();
            // skip entries that would land outside the target folder
            if ( !new File( filePath ).getCanonicalPath()
             .startsWith( new File( parentPath ).getCanonicalPath() + File.separator ) ) {
               continue;
            }
            // Each match overwrites the previous one, so the returned path belongs to the last
            // passing entry whose name contains icon, directory entries included.
            if ( ze.getName().contains( "icon" ) ) {
               iconFilePath = filePath;
            }

            if ( ze.isDirectory() ) {
               final File directory = new File( filePath );
               directory.mkdirs();
            }else {
               // A file in a subfolder gets its folder even when the archive has no entry for it.
               new File( filePath ).getParentFile().mkdirs();
               final FileOutputStream fout = new FileOutputStream( filePath );
               int count;

               byte data[] = new byte[ BUFFER ];
               // Copies 1024 bytes at a time; read returns -1 at the end of the current entry, not
               // at the end of the archive.
               while ( ( count = zis.read( data ) ) != -1 ) {
                  fout.write( data , 0 , count );
               }
               fout.close();
               zis.closeEntry();
            }
         }
         zis.close();
         // Null when no entry's name contained icon.
         return iconFilePath;
      }catch ( IOException ex ) {
         // Any read or write error also yields null, the same result as an archive with no icon
         // entry.
         ex.printStackTrace();
      }
      return null;
   }

   public static File getPatternFile( final String name , final Context context , final String preview ) {
      if ( context == null ) {
         return null;
      }
      final File dir = getPatternDir( context , preview );
      // Null when context is null or no folder could be resolved.
      return ( dir != null ) ? new File( dir , name ) : null;
   }

   public static File getPatternDir( final Context context , final String preview ) {
      if ( context == null ) {
         return null;
      }
      File file = context.getFilesDir();
      // Falls back to the data folder from package info when getFilesDir gives null.
      if ( file == null ) {
         String path = getAppFilesPath( context );
         if ( path == null ) {
            return null;
         }
         file = new File( path
          + ( "/pattern/" + preview ) );
         // mkdir makes only the last level, so for a non-empty preview the pattern folder must
         // already exist. The File is returned whether or not creation succeeded.
         file.mkdir();
         return file;
      }
      final File dir = new File( file.getAbsolutePath() + ( "/pattern/" + preview ) );
      // The same single-level mkdir; an existing folder is left as it is.
      dir.mkdir();
      return dir;
   }

   public static String getAppFilesPath( final Context context ) {
      try {
         // Any lookup failure, such as a name the package manager does not know, gives null.
         return context.getPackageManager().getPackageInfo( context.getPackageName() , 0 ).applicationInfo.dataDir + "/files";
      }catch ( Exception e ) {
         return null;
      }
   }

   public static void sortByModifiedDesc( final File[] files ) {
      // Sorts the array in place, newest first.
      Arrays.sort( files , new FileTimeComparator() );
   }
}
