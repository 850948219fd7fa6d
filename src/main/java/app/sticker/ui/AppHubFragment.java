/*
 * Builds one page of an app-promotion hub from the static AppsHubActivity.homeCatalog.
 * fragmentTitle picks the Top, New or Home list, and any other title picks a category at index
 * position minus mustFragmentCount. onCreateView runs this selection twice: first it fills the
 * banner from the chosen list's first item, then it passes that item's nested app links to
 * setupAdLists. setupAdLists shuffles the links once and gives the same list to three AppAdAdapter
 * instances, each showing its own fixed slice. Missing or empty data, or any exception during
 * setup, switches the page to the no-data text.
 */
package app.sticker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.draronor.ninjaphotosuit.activity.AppsHubActivity;
import com.draronor.ninjaphotosuit.vq1.R;

import app.model.HomeCatalog;
import app.util.AppLinkUtils;

import java.util.ArrayList;
import java.util.Collections;

public class AppHubFragment extends Fragment {

    /**
     * Outer container hidden by showNoData. It and noDataText are looked up before the try block,
     * so the catch block can use them.
     */
    private LinearLayout mainLayout;
    private TextView noDataText;
    /**
     * Host activity captured in onCreate. The adapters and click handlers use it to inflate rows
     * and open links.
     */
    private Activity activity;
    /**
     * Card around the list recycler. It is hidden when there are four or fewer links.
     */
    private CardView adListCard;
    /**
     * Assigned only when the banner data is complete. setupAdLists needs them set, and that holds
     * because it is called only from that branch.
     */
    private RecyclerView gridTopRecycler, listRecycler, gridBottomRecycler;
    /**
     * For category pages the catalog index is position - mustFragmentCount. For example, position
     * 5 with mustFragmentCount 3 reads category 2.
     */
    private int position = 0;
    /**
     * Banner data copied from the first catalog item. They start empty, and the banner shows only
     * if all three end up non-empty.
     */
    private String appLink = "", imageUrl = "", bannerTitle = "", fragmentTitle = "";
    private int mustFragmentCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written by newInstance. Without arguments, fragmentTitle stays
        // empty and falls to the category branch.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            fragmentTitle = getArguments().getString("fragmentTitle");
            mustFragmentCount = getArguments().getInt("mustFragmentCount");
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_app_hub, container, false);

        mainLayout = rootView.findViewById(R.id.layoutMain);
        noDataText = rootView.findViewById(R.id.layout_noData);
        CardView bannerLayout = rootView.findViewById(R.id.layout_banner);
        ImageView bannerImage = rootView.findViewById(R.id.imgBanner);
        TextView appNameView = rootView.findViewById(R.id.txtAppName);

        try {
            // This first switch only fills bannerTitle, imageUrl and appLink. When data is missing
            // it calls showNoData and leaves them empty, so the banner check below also fails.
            switch (fragmentTitle) {
                case "Top":
                    if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getTopApps() == null || AppsHubActivity.homeCatalog.getTopApps().size() == 0) {
                        showNoData();
                    } else {
                        ArrayList<HomeCatalog.AppItem> list = AppsHubActivity.homeCatalog.getTopApps();
                        bannerTitle = list.get(0).getAppName();
                        imageUrl = list.get(0).getBanner();
                        appLink = list.get(0).getAppPackage();
                    }
                    break;
                case "New":
                    if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getNewApps() == null || AppsHubActivity.homeCatalog.getNewApps().size() == 0) {
                        showNoData();
                    } else {
                        ArrayList<HomeCatalog.AppItem> list = AppsHubActivity.homeCatalog.getNewApps();
                        bannerTitle = list.get(0).getAppName();
                        imageUrl = list.get(0).getBanner();
                        appLink = list.get(0).getAppPackage();
                    }
                    break;
                case "Home":
                    if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getHomeApps() == null || AppsHubActivity.homeCatalog.getHomeApps().size() == 0) {
                        showNoData();
                    } else {
                        ArrayList<HomeCatalog.AppItem> list = AppsHubActivity.homeCatalog.getHomeApps();
                        bannerTitle = list.get(0).getAppName();
                        imageUrl = list.get(0).getBanner();
                        appLink = list.get(0).getAppPackage();
                    }
                    break;
                default: {
                    if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getCatDetails() == null || AppsHubActivity.homeCatalog.getCatDetails().size() == 0) {
                        showNoData();
                    } else {
                        ArrayList<HomeCatalog.CatDetail> list = AppsHubActivity.homeCatalog.getCatDetails();
                        // An index outside catDetails throws here, and the outer catch shows the
                        // no-data text.
                        if (list.get(position - mustFragmentCount).getApps() == null || list.get(position - mustFragmentCount).getApps().size() == 0) {
                            showNoData();
                        } else {
                            ArrayList<HomeCatalog.AppItem> mList = list.get(position - mustFragmentCount).getApps();
                            bannerTitle = mList.get(0).getAppName();
                            imageUrl = mList.get(0).getBanner();
                            appLink = mList.get(0).getAppPackage();
                        }
                    }
                    break;
                }
            }

            // All three banner values must be non-empty. Otherwise only the banner card is hidden
            // and the recyclers get no adapters.
            if (!bannerTitle.isEmpty() && !imageUrl.isEmpty() && !appLink.isEmpty()) {
                appNameView.setText(bannerTitle);
                // The banner value is appended to the media host prefix to form the URL that Glide
                // loads.
                imageUrl = "http://media.example/" + imageUrl;
                Glide.with(getActivity()).load(imageUrl).into(bannerImage);
                // appLink is read when the card is clicked; by then it holds the first item's
                // package.
                bannerLayout.setOnClickListener(v -> AppLinkUtils.openLink(activity, appLink));

                LinearLayout categoryLayout = rootView.findViewById(R.id.layout_category);
                gridTopRecycler = rootView.findViewById(R.id.recyclerViewAdGridTop);
                // Two-column vertical grids and a vertical list, with nested scrolling off so the
                // outer page scrolls as one.
                gridTopRecycler.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
                gridTopRecycler.setNestedScrollingEnabled(false);

                adListCard = rootView.findViewById(R.id.layout_adList);
                listRecycler = rootView.findViewById(R.id.recyclerViewAdList);
                listRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                listRecycler.setNestedScrollingEnabled(false);

                gridBottomRecycler = rootView.findViewById(R.id.recyclerViewAdGridBottom);
                gridBottomRecycler.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
                gridBottomRecycler.setNestedScrollingEnabled(false);

                try {
                    // One scroll listener instance is shared by all three recyclers. Any exception
                    // while creating or attaching it is swallowed, so the page still loads without
                    // the effect.
                    com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener effect = new com.twotoasters.jazzylistview.recyclerview.JazzyRecyclerViewScrollListener();
                    effect.setTransitionEffect(5);
                    if (gridTopRecycler != null)
                        gridTopRecycler.addOnScrollListener(effect);
                    if (listRecycler != null)
                        listRecycler.addOnScrollListener(effect);
                    if (gridBottomRecycler != null)
                        gridBottomRecycler.addOnScrollListener(effect);
                } catch (Exception e) {
                }

                // Second pass over the same selection, this time reading the first item's nested
                // link list for the recyclers. A null or empty link list hides the whole category
                // section.
                switch (fragmentTitle) {
                    case "Top":
                        if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getTopApps() == null || AppsHubActivity.homeCatalog.getTopApps().size() == 0)
                            break;
                        ArrayList<HomeCatalog.AppItem.AppLink> list = AppsHubActivity.homeCatalog.getTopApps().get(0).getApps();
                        if (list == null || list.size() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                            break;
                        } else {
                            setupAdLists(list);
                        }
                        break;
                    case "New":
                        if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getNewApps() == null || AppsHubActivity.homeCatalog.getNewApps().size() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                            break;
                        }
                        ArrayList<HomeCatalog.AppItem.AppLink> mList1 = AppsHubActivity.homeCatalog.getNewApps().get(0).getApps();
                        if (mList1 == null || mList1.size() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                            break;
                        } else {
                            setupAdLists(mList1);
                        }
                        break;
                    case "Home":
                        if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getHomeApps() == null || AppsHubActivity.homeCatalog.getHomeApps().size() == 0)
                            break;
                        ArrayList<HomeCatalog.AppItem.AppLink> mList2 = AppsHubActivity.homeCatalog.getHomeApps().get(0).getApps();
                        if (mList2 == null || mList2.size() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                            break;
                        } else {
                            setupAdLists(mList2);
                        }
                        break;
                    default:
                        if (AppsHubActivity.homeCatalog == null || AppsHubActivity.homeCatalog.getCatDetails() == null || AppsHubActivity.homeCatalog.getCatDetails().size() == 0)
                            break;
                        ArrayList<HomeCatalog.CatDetail> mList3 = AppsHubActivity.homeCatalog.getCatDetails();
                        if (mList3.get(position - mustFragmentCount).getApps() == null || mList3.get(position - mustFragmentCount).getApps().size() == 0)
                            break;
                        // Category pages use the nested links of the category's first app, the
                        // same app the banner came from.
                        ArrayList<HomeCatalog.AppItem.AppLink> mList = mList3.get(position - mustFragmentCount).getApps().get(0).getApps();
                        if (mList == null || mList.size() == 0) {
                            categoryLayout.setVisibility(View.GONE);
                            break;
                        } else {
                            setupAdLists(mList);
                        }
                }
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData();
        }

        return rootView;
    }

    /**
     * The shuffle reorders the passed list in place, and every adapter holds that same list, so
     * the index slices never overlap. Up to 4 links fill only the top grid. From 5 to 10 links,
     * the list is added with indexes 4 to the end. Above 10, the list shows indexes 4 to 9 and the
     * bottom grid shows 10 onward, so 13 links give 4, 6 and 3 rows.
     */
    private void setupAdLists(ArrayList<HomeCatalog.AppItem.AppLink> list) {
        Collections.shuffle(list);

        AppAdAdapter gridAdapter = new AppAdAdapter(list, true, false);
        gridTopRecycler.setAdapter(gridAdapter);

        // The list adapter is built only when there are more than four links, so its count of size
        // - 4 is at least one.
        if (list.size() > 4) {
            AppAdAdapter listAdapter = new AppAdAdapter(list, false, true);
            listRecycler.setAdapter(listAdapter);

            if (list.size() > 10) {
                AppAdAdapter gridAdapter1 = new AppAdAdapter(list, false, false);
                gridBottomRecycler.setAdapter(gridAdapter1);
            } else {
                gridBottomRecycler.setVisibility(View.GONE);
            }
        } else {
            adListCard.setVisibility(View.GONE);
            gridBottomRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the whole page content for the no-data text.
     */
    private void showNoData() {
        noDataText.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the three values under the keys onCreate reads. Without these arguments the title and
     * category index stay at their defaults.
     */
    public static AppHubFragment newInstance(int position, String fragmentTitle, int mustFragmentCount) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("fragmentTitle", fragmentTitle);
        args.putInt("mustFragmentCount", mustFragmentCount);
        AppHubFragment fragment = new AppHubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serves one slice of the shared link list, chosen by the flag pair. The top grid (true,
     * false) shows indexes 0 to 3, the list (false, true) starts at 4, and the bottom grid (false,
     * false) starts at 10.
     */
    public class AppAdAdapter extends RecyclerView.Adapter {

        /**
         * Untyped list whose elements are cast to HomeCatalog.AppItem.AppLink when bound and when
         * clicked.
         */
        private final ArrayList items;
        private final boolean isTopSection;
        private final boolean isListStyle;

        AppAdAdapter(ArrayList items, boolean isTopSection, boolean isListStyle) {
            this.items = items;
            this.isTopSection = isTopSection;
            this.isListStyle = isListStyle;
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The list layout is used only for the list slice; both grids share the grid item
            // layout. The int parameter is the view type, which is always 0 because
            // getItemViewType is not overridden.
            if (isListStyle) {
                return new AdViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_list_item_ad, parent, false));
            } else {
                return new AdViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_grid_item_ad, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            // The cast holds because onCreateViewHolder only creates AdViewHolder instances.
            bindAd((AdViewHolder) holder, pos);
        }

        void bindAd(AdViewHolder holder, int pos) {
            int mPos = pos;

            // the list shows items after the first four, the bottom grid items after the first ten
            if (isListStyle) {
                mPos = mPos + 4;
            }

            if (!isListStyle && !isTopSection) {
                mPos = mPos + 10;
            }

            // The icon path is appended to the media host prefix. For example, list row 2 reads
            // the icon of link 6.
            String iconUrl = "http://media.example/" + ((HomeCatalog.AppItem.AppLink) items.get(mPos)).getIcon();

            // True only for the last list row, e.g. with 13 links getItemCount() is 6, so row 5 maps to index
            // 9 and loses its divider.
            if (isListStyle && mPos == (getItemCount() + 4 - 1)) {
                holder.dividerLayout.setVisibility(View.GONE);
            }

            Glide.with(getActivity()).load(iconUrl).into(holder.iconView);
            holder.nameView.setText(((HomeCatalog.AppItem.AppLink) items.get(mPos)).getName());
            // The index is taken again at click time from holder.getAdapterPosition(), with the
            // same offsets as binding.
            holder.adLayout.setOnClickListener(v -> {
                int pos1 = holder.getAdapterPosition();
                if (isListStyle) {
                    pos1 = pos1 + 4;
                }
                if (!isListStyle && !isTopSection) {
                    pos1 = pos1 + 10;
                }
                AppLinkUtils.openLink(activity, ((HomeCatalog.AppItem.AppLink) items.get(pos1)).getLink());
            });
        }

        /**
         * Counts match the slices. 13 links give 4 top rows, 6 list rows (capped at 6 above 10
         * links) and 3 bottom rows; 7 links give 4 top and 3 list rows. The bottom count size - 10
         * is positive only because that adapter is set when there are more than 10 links.
         */
        @Override
        public int getItemCount() {
            if (isTopSection) {
                return (items.size() <= 4) ? items.size() : 4;
            } else {
                if (isListStyle) {
                    return (items.size() > 10) ? 6 : (items.size() - 4);
                } else {
                    return (items.size() - 10);
                }
            }
        }

        /**
         * Views are looked up once per holder. The divider view is touched only for list rows.
         */
        class AdViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;
            private final TextView nameView;
            private final RelativeLayout adLayout;
            private final RelativeLayout dividerLayout;

            AdViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.imageAppIcon);
                nameView = view.findViewById(R.id.txtAppName);
                adLayout = view.findViewById(R.id.layoutAd);
                dividerLayout = view.findViewById(R.id.rel_divider);
            }
        }
    }
}
