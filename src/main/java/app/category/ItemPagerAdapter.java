/*
 * Supplies the vertical pages of the category browser, one per entry in AdsConfig.imageTags. For
 * indices 0 to 4, each page shows the first subcategory of that category: its name, its image
 * count, the category type, and its large image loaded through Universal Image Loader. Tapping a
 * page's card passes index 0 to one of five listener fields, chosen by position, through
 * resetItemState and resetTarget. OuterCyclePagerAdapter creates a fresh instance for each of its
 * pages.
 */
package app.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.model.SubCategory;
import app.touch.ActionListener;
import app.touch.ClearableActionListener;
import app.touch.PositionListener;
import app.touch.SelectionListener;
import app.touch.TextActionListener;
import app.touch.ToggleListener;

public class ItemPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    Context context;

    ItemPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sends index 0 to the first listener interface the object matches, checked in this order:
     * Selection, Toggle, Position, TextAction, Clearable. An object implementing several of them
     * receives only one call. Null or any other type does nothing.
     */
    private void resetTarget(ActionListener listener) {
        if (listener != null) {
            if (listener instanceof SelectionListener) {
                ((SelectionListener) listener).onSelect(0);
            } else if (listener instanceof ToggleListener) {
                ((ToggleListener) listener).onToggleIndex(0);
            } else if (listener instanceof PositionListener) {
                ((PositionListener) listener).onPosition(0);
            } else if (listener instanceof TextActionListener) {
                ((TextActionListener) listener).onTextIndexChanged(0);
            } else if (listener instanceof ClearableActionListener) {
                ((ClearableActionListener) listener).onIndexChanged(0);
            }
        }
    }

    @Override
    public int getCount() {
        // This is the same count OuterCyclePagerAdapter uses for its outer pages.
        return AdsConfig.imageTags.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = this.inflater.inflate(R.layout.item, container, false);
        TextView txt_item = (TextView) v.findViewById(R.id.txt_item);
        ImageView img_item = (ImageView) v.findViewById(R.id.img_item);
        CardView ccc = (CardView) v.findViewById(R.id.ccc);
        TextView txt_size = (TextView) v.findViewById(R.id.txt_size);
        TextView txt_type = (TextView) v.findViewById(R.id.txt_type);
        // The single-space defaults remain for positions above 4 or for a category with a null or
        // empty subcategory list. In that case the texts render blank and the size shows as "( )".
        String imageUri = " ", item_title = " ";
        String size = " ",type=" ";
        // The options show img_loading while loading and no_image for an empty URI or a failure.
        // They cache in memory and on disk so revisited pages skip the download, honour EXIF
        // orientation, and decode at full ARGB_8888 quality.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.img_loading);
        builder.showImageForEmptyUri(R.drawable.no_image);
        builder.showImageOnFail(R.drawable.no_image);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        final DisplayImageOptions options = builder.build();
        // An exception in the lookups below is printed, and the view is still added. An example is
        // a SubCategory cast failing. If the exception comes before the click listener is set, the
        // card gets no click handler.
        try {
            // All five branches do the same work. Each reads the first subcategory of the category
            // at that index: its large image path, how many images it holds, the category type and
            // the subcategory name.
            if (position == 0) {
                if (AdsConfig.imageTags.get(position).getSubCategories() != null && AdsConfig.imageTags.get(position).getSubCategories().size() != 0) {
                    imageUri = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getLargeImage();
                    size = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getImages().size() + "";
                    type = AdsConfig.imageTags.get(position).getType();
                    item_title = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getName();
                }
            } else if (position == 1) {
                if (AdsConfig.imageTags.get(position).getSubCategories() != null && AdsConfig.imageTags.get(position).getSubCategories().size() != 0) {
                    imageUri = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getLargeImage();
                    size = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getImages().size() + "";
                    type = AdsConfig.imageTags.get(position).getType();
                    item_title = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getName();
                }
            } else if (position == 2) {
                if (AdsConfig.imageTags.get(position).getSubCategories() != null && AdsConfig.imageTags.get(position).getSubCategories().size() != 0) {
                    imageUri = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getLargeImage();
                    size = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getImages().size() + "";
                    type = AdsConfig.imageTags.get(position).getType();
                    item_title = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getName();
                }
            } else if (position == 3) {
                if (AdsConfig.imageTags.get(position).getSubCategories() != null && AdsConfig.imageTags.get(position).getSubCategories().size() != 0) {
                    imageUri = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getLargeImage();
                    size = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getImages().size() + "";
                    type = AdsConfig.imageTags.get(position).getType();
                    item_title = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getName();
                }
            } else if (position == 4) {
                if (AdsConfig.imageTags.get(position).getSubCategories() != null && AdsConfig.imageTags.get(position).getSubCategories().size() != 0) {
                    imageUri = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getLargeImage();
                    size = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getImages().size() + "";
                    type = AdsConfig.imageTags.get(position).getType();
                    item_title = ((SubCategory) AdsConfig.imageTags.get(position).getSubCategories().get(0)).getName();
                }
            }
            if(!imageUri.equals(""))
            {
                // The stored path is appended to a fixed base address and loaded into img_item
                // with the options above.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("http://images.example/" + imageUri, img_item, options, new ItemImageLoadingListener(this), null);
            }
            txt_item.setText(item_title);
            // A subcategory with 12 images shows "(12)".
            txt_size.setText("(" + size + ")");
            txt_type.setText(type);
            // Position 0 goes to fourthListener (onTextIndexChanged), 1 to fifthListener
            // (onIndexChanged), 2 to firstListener (onSelect), 3 to secondListener (onToggleIndex)
            // and 4 to thirdListener (onPosition). Each receives 0, and other positions do
            // nothing.
            ccc.setOnClickListener(view -> {

                if (position == 0) {
                    resetItemState(fourthListener);
                } else if (position == 1) {
                    resetItemState(fifthListener);
                } else if (position == 2) {
                    resetItemState(firstListener);
                } else if (position == 3) {
                    resetItemState(secondListener);
                } else if (position == 4) {
                    resetItemState(thirdListener);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view itself serves as the page key, which isViewFromObject compares by equals.
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * This is the click target for position 2, which resetTarget matches as a SelectionListener.
     */
    private SelectionListener firstListener = new SelectionListener() {

        @Override
        public void onSelect(int index) {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onLabelSelected(String label) {
        }
    };

    /**
     * This is the click target for position 3, which resetTarget matches as a ToggleListener.
     */
    private ToggleListener secondListener = new ToggleListener() {

        @Override
        public void onToggleIndex(int index) {
        }

        @Override
        public void onToggle() {
        }

        @Override
        public void onToggleValue(String current) {
        }
    };

    /**
     * This is the click target for position 4, which resetTarget matches as a PositionListener.
     */
    private PositionListener thirdListener = new PositionListener() {

        @Override
        public void onPosition(int position) {
        }
    };

    /**
     * This is the click target for position 0, which resetTarget matches as a TextActionListener.
     */
    private TextActionListener fourthListener = new TextActionListener() {

        @Override
        public void onTextIndexChanged(int index) {
        }

        @Override
        public void onTextSelected(String text) {
        }

        @Override
        public void onTextCleared() {
        }
    };

    /**
     * This is the click target for position 1, which resetTarget matches as a
     * ClearableActionListener.
     */
    private ClearableActionListener fifthListener = new ClearableActionListener() {

        @Override
        public void onIndexChanged(int index) {
        }

        @Override
        public void onClear() {
        }

        @Override
        public void onValueChanged(String value) {
        }
    };

    private void resetItemState(ActionListener listener) {
        resetTarget(listener);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page get re-instantiated on notifyDataSetChanged, so it
        // re-reads the current imageTags.
        return POSITION_NONE;
    }
}
