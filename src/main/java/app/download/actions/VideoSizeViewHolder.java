/*
 * Holder for one row of the size sheet. The constructor finds the three views once and sends taps
 * to sheet.selectSize. bind fills the views from a VideoSizesBean each time the row is reused.
 */
package app.download.actions;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Download.MultiSizesBottomSheet;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import app.browser.BrowserUtils;

/**
 * One size in the size sheet: whether it is chosen, its resolution and its size once measured. A
 * tap chooses it.
 */
public final class VideoSizeViewHolder extends RecyclerView.ViewHolder {
    private final RadioButton selected;
    private final TextView resolution;
    private final TextView size;

    public VideoSizeViewHolder(View itemView, MultiSizesBottomSheet sheet) {
        super(itemView);
        selected = itemView.findViewById(R.id.rb_size);
        resolution = itemView.findViewById(R.id.tv_resolution);
        size = itemView.findViewById(R.id.tv_file_size);
        // The position is read at click time, so it follows moves in the list. It is
        // RecyclerView.NO_POSITION (-1) when the row is no longer bound, and selectSize then gets
        // -1.
        itemView.setOnClickListener(v -> sheet.selectSize(getAdapterPosition()));
    }

    public void bind(VideoSizesBean bean) {
        selected.setChecked(bean.isSelected());
        resolution.setText(bean.getResolution());
        long bytes = 0;
        try {
            // The size is a string of bytes: "1048576" parses to 1048576, while null, "" or text
            // throw NumberFormatException and leave 0.
            bytes = Long.parseLong(bean.getSize());
        } catch (NumberFormatException e) {
            // not measured yet, or unknown
        }
        // Zero or negative sizes, such as "0" or "-1", show empty text rather than a formatted
        // size.
        size.setText(bytes > 0 ? BrowserUtils.formatFileSize(bytes) : "");
    }
}
