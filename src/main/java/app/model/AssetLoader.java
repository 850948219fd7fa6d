package app.model;

import android.os.AsyncTask;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AppController;

import java.io.IOException;
import java.util.ArrayList;

public class AssetLoader {

    public static final ArrayList<SloganItem> slogans = new ArrayList<>();
    public static final ArrayList<StickerItem> stickers = new ArrayList<>();
    public static final ArrayList<FrameItem> frames = new ArrayList<>();

    public static void loadAll() {
        new LoadAssetsTask().execute();
    }

    /* Read slogan asset files */
    static void loadSlogans() {
        readSlogans();
    }

    /* Read sticker asset files */
    static void loadStickers() {
        readStickers();
    }

    /* method to read folders and paths from assets */
    private static void readFrames() {
        try {
            // get list of all folders inside 'assets/frame'
            String[] fileNames = AppController.getInstance().getApplicationContext().getAssets().list("frame");
            if(fileNames.length != 0)
            {
                for (String folderName : fileNames) {
                    // create FrameItem to store folder name, image paths and thumbnail path
                    FrameItem item = new FrameItem();
                    // get list of all entries inside current folder 'folderName'
                    String[] images= AppController.getInstance().getApplicationContext().getAssets().list("frame" + "/" + folderName);
                    item.setVisible(true);
                    item.setThumbnail("assets://" + "frame" + "/" + folderName + "/" + images[1]);
                    item.setName(folderName);
                    // create list to store image paths
                    ArrayList<String> paths = new ArrayList<>();
                    // the first entry of the folder is the sub folder holding the images
                    String imageFolder = "frame" + "/" + folderName + "/" + images[0];
                    // list that sub folder and store its image paths in 'paths' list
                    listAssetPaths(paths, imageFolder);
                    // store 'paths' list in the item
                    item.setImagePaths(paths);
                    // store the item in 'frames' list
                    frames.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    private static void readSlogans() {
        try {
            String[] fileNames = AppController.getInstance().getApplicationContext().getAssets().list("slogan");
            if(fileNames.length != 0)
            {
                for (String folderName : fileNames) {
                    try {
                        SloganItem item = new SloganItem();
                        String[] images= AppController.getInstance().getApplicationContext().getAssets().list("slogan" + "/" + folderName);
                        item.setVisible(true);
                        item.setThumbnail("assets://" + "slogan" + "/" + folderName + "/" + images[1]);
                        item.setName(folderName);
                        ArrayList<String> paths = new ArrayList<>();
                        String imageFolder = "slogan" + "/" + folderName + "/" + images[0];
                        listAssetPaths(paths, imageFolder);
                        item.setImagePaths(paths);
                        slogans.add(item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /* method to read folders and paths from assets */
    private static void readStickers() {
        try {
            // get list of all folders inside 'assets/sticker'
            String[] fileNames = AppController.getInstance().getApplicationContext().getAssets().list("sticker");
            if(fileNames.length != 0)
            {
                for (String folderName : fileNames) {
                    // create StickerItem to store folder name, image paths and thumbnail path
                    StickerItem item = new StickerItem();
                    // get list of all entries inside current folder 'folderName'
                    String[] images= AppController.getInstance().getApplicationContext().getAssets().list("sticker" + "/" + folderName);
                    item.setVisible(true);
                    item.setThumbnail("assets://" + "sticker" + "/" + folderName + "/" + images[1]);
                    item.setName(folderName);
                    // create list to store image paths
                    ArrayList<String> paths = new ArrayList<>();
                    // the first entry of the folder is the sub folder holding the images
                    String imageFolder = "sticker" + "/" + folderName + "/" + images[0];
                    // list that sub folder and store its image paths in 'paths' list
                    listAssetPaths(paths, imageFolder);
                    // store 'paths' list in the item
                    item.setImagePaths(paths);
                    // store the item in 'stickers' list
                    stickers.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /* method to store the paths of all files of an asset folder in the given list */
    private static ArrayList<String> listAssetPaths(ArrayList<String> path, String folder) {
        try {
            // store all entries of the given asset folder in 'contents' array
            String[] contents = AppController.getInstance().getApplicationContext().getAssets().list(folder);
            if(contents.length != 0)
            {
                for (String content : contents) {
                    // store path in 'path' ArrayList
                    path.add("assets://" + folder + "/" + content);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    static class LoadAssetsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            slogans.clear();
            stickers.clear();
            frames.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadSlogans();
            loadStickers();
            readFrames();
            return null;
        }
    }
}
