/*
 * A ViewPager that maps each logical page index onto a position deep inside a repeating
 * PagerAdapterWrapper, so the user can swipe both ways from the start. Setting an item adds
 * realCount × 100 to the index, and reading one takes the raw position modulo realCount to get the
 * logical index back.
 */
package com.lorbevel.browser.ui.Infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pager.PagerAdapterWrapper;

/**
 * This class is used to create infinite sliding view pager
 */

public class InfiniteViewPager extends ViewPager {


    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Jumping to item 0 after attaching puts the pager on the offset page rather than raw page
        // 0. A null adapter skips this step because setCurrentItem reads the adapter.
        super.setAdapter(adapter);
        if (adapter != null) {
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }


    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        // An empty adapter has no pages to offset, and the modulo below would divide by zero.
        if (getAdapter().getCount() == 0) {
            super.setCurrentItem(position, smoothScroll);
            return;
        }
        // Offset into the repeated pages of the wrapping adapter
        int pageOffset = 0;
        if (getAdapter().getCount() != 0 && getAdapter() instanceof PagerAdapterWrapper) {
            PagerAdapterWrapper wrappper = (PagerAdapterWrapper) getAdapter();
            pageOffset = (wrappper.getRealCount() * 100);
        }
        // Example: realCount 5 gives an offset of 500, so logical item 2 lands on raw page 502,
        // and getCurrentItem returns 502 % 5 = 2.
        int realPosition = (position % getAdapter().getCount());
        super.setCurrentItem((realPosition + pageOffset), smoothScroll);
    }


    @Override
    public int getCurrentItem() {
        if (getAdapter().getCount() == 0) {
            return super.getCurrentItem();
        }
        int offsetPosition = super.getCurrentItem();
        if (getAdapter() instanceof PagerAdapterWrapper) {
            PagerAdapterWrapper wrappper = (PagerAdapterWrapper) getAdapter();
            return (offsetPosition % wrappper.getRealCount());
        }
        return super.getCurrentItem();
    }

}
