/*
 * Orders files newest first by last-modified time; for example, 200 sorts before 100, and equal
 * times compare as 0.
 */
package app.pattern;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator<File> {
   public int compare( final File a , final File b ) {
      if ( a.lastModified() < b.lastModified() ) {
         return 1;
      }else if ( a.lastModified() > b.lastModified() ) {
         return -1;
      }
      return 0;
   }
}
