/*
 * Names an image either by file path (isFile true) or by resource id (isFile false, path null).
 */
package app.pattern;

public class ImageSource {
   public String path = null;
   public int resourceId;
   public boolean isFile = false;
   public ImageSource( final String name )      { path = name;   isFile = true; }
   public ImageSource( final int resource ) { resourceId = resource; isFile = false; }
}
