/*
 * RecyclerView asks for the count, then creates holders and binds them; all three steps read the
 * same list, and the last two switch on the same type field. The list passed in is kept as is, not
 * copied. Holder casts and item casts only succeed when the element type of the list matches type.
 */
package app.speeddial.ui;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.bharat.browser.R;
import com.lorbevel.browser.beans.DownloadHelperBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * type selects both layout and data: 0 shows DownloadHelperBeans items in OnboardingViewHolder;
 * any other value shows Integer image ids in OnboardingViewHolder.
 */
public final class HomeAdapter extends RecyclerView.Adapter {
    private final List items;
    public final int type;

    public HomeAdapter(int type, ArrayList items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Every type counts the same way, one row per list element.
        List items = this.items;
        switch (this.type) {
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List items = this.items;
        switch (this.type) {
            case 0: {
                // Type 0 requires DownloadHelperBeans elements; a different element type throws
                // ClassCastException here.
                OnboardingViewHolder onboardingViewHolder = (OnboardingViewHolder) holder;
                int resourceId = ((DownloadHelperBeans) items.get(position)).getResourceId();
                onboardingViewHolder.bindImage(resourceId);
                OnboardingViewHolder.getHeadingText(onboardingViewHolder).setText(
                        ((DownloadHelperBeans) items.get(position)).getHeadingText()
                );
                OnboardingViewHolder.getTitleText(onboardingViewHolder).setText(
                        ((DownloadHelperBeans) items.get(position)).getTitle()
                );
                OnboardingViewHolder.getSubTitleText(onboardingViewHolder).setText(
                        ((DownloadHelperBeans) items.get(position)).getSubTitle()
                );
                return;
            }
            default: {
                OnboardingViewHolder viewHolder = (OnboardingViewHolder) holder;
                // The element is unboxed to an int resource id, so a null element throws.
                viewHolder.bindImage((Integer) items.get(position));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.type) {
            case 0: {
                return new OnboardingViewHolder(
                        LayoutInflater.from(recyclerView.getContext())
                                .inflate(R.layout.item_container_download_helper, recyclerView, false)
                );
            }
            default: {
                return new OnboardingViewHolder(
                        LayoutInflater.from(recyclerView.getContext())
                                .inflate(R.layout.item_container_boarding, recyclerView, false)
                );
            }
        }
    }
}
