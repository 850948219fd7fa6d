/*
 * Switches the pattern picker between tabs. Tab 0 calls onBitmapReady with -1, a null bitmap and
 * -1. Each later tab puts the placeholder adapter at tabPosition - 1 into the shared recycler and
 * resets it, then shows tabBarLayout. Nothing happens while the owner has no selection listener.
 */
package app.pattern;

import android.view.View;

class PatternTabSelectListener implements TabBar.TabBarListener
{
    final DownloadedPatterns owner;

    PatternTabSelectListener(final DownloadedPatterns host)
    {
        owner = host;
    }

    @Override
    public void onTabSelected(int tabPosition)
    {
        if (owner.selectionListener != null)
        {
            // onReset runs before either branch, so every tab change starts from a reset listener.
            owner.selectionListener.onReset();
            if (tabPosition == 0)
            {
                owner.selectionListener.onBitmapReady(-1, null, -1);
            } else if (tabPosition != 0 && owner.placeholderAdapters != null &&
                    !owner.placeholderAdapters.isEmpty())
            {
                // For example, tab 3 uses index 2. setAdapter rebinds every row, while an adapter
                // that is already attached needs notifyDataSetChanged after its reset.
                if (owner.placeholderAdapters.get(tabPosition - 1)
                        != owner.recycler.getAdapter())
                {
                    owner.recycler.setAdapter(owner.placeholderAdapters.get(tabPosition - 1));
                    owner.placeholderAdapters.get(tabPosition - 1).reset();
                } else
                {
                    owner.placeholderAdapters.get(tabPosition - 1).reset();
                    owner.placeholderAdapters.get(tabPosition - 1).notifyDataSetChanged();
                }

                if (owner.tabBarLayout != null)
                {
                    owner.tabBarLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSourceReady(ImageSource source)
    {

    }
}
