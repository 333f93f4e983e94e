/*
 * A RecyclerView adapter for the size options of a video download shown in a
 * MultiSizesBottomSheet. setSizes copies the list out of a VideoDownloaderBean and refreshes every
 * row. Each row is a VideoSizeViewHolder that is handed the same sheet when created.
 */
package app.download.actions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Download.MultiSizesBottomSheet;
import com.lorbevel.browser.videodownloader.VideoDownloaderBean;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import java.util.ArrayList;

public final class VideoSizesAdapter
    extends RecyclerView.Adapter {
    private final MultiSizesBottomSheet sheet;
    /**
     * Stays null until setSizes runs. getItemCount reports 0 until then, so binding never reaches
     * the null list.
     */
    private ArrayList<VideoSizesBean> sizes = null;

    /**
     * @param _sheet the instance of The bottom sheet using this Adapter.
     */
    public VideoSizesAdapter(MultiSizesBottomSheet _sheet) {
        this.sheet = _sheet;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        VideoSizeViewHolder h = ((VideoSizeViewHolder) holder);
        VideoSizesBean size = sizes.get(position);
        // A null entry leaves the holder unbound.
        if(size != null) {
            // A lone entry is marked selected on each bind. With two or more entries, the
            // selection state is left as it is.
            if(sizes.size() == 1) {
                /*
                 * select if only available.
                 */
                size.setSelected(true);
            }
            h.bind(size);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself. Passing the parent still applies its layout parameters.
        return new VideoSizeViewHolder(
            LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_download_size,
                    parent,
                    false), sheet);
    }

    /**
     * Sets the list of sizes to bind to the VideoSizesAdapter.
     * @param downloaderBean Download Bean that holds the list.
     */
    public void setSizes(@NonNull VideoDownloaderBean downloaderBean) {
        // The copy keeps later changes to the bean's list from reaching the adapter until setSizes
        // is called again. notifyDataSetChanged then rebinds every row.
        sizes = new ArrayList<>(downloaderBean.getSizes());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (sizes == null) ? 0 : sizes.size();
    }
}
