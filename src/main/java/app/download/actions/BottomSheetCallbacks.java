/*
 * Routes two asynchronous callbacks to a MultiSizesBottomSheet. A size result is shown as a
 * preview, and a subscription starts a sliced download on the sheet.
 */
package app.download.actions;

import com.lorbevel.browser.ui.Download.MultiSizesBottomSheet;
import com.lorbevel.browser.videodownloader.VideoSizesBean;

import work.exec.LoadController;
import video.download.SizeCallback;
import work.exec.CompleterListener;

public final class BottomSheetCallbacks
    implements SizeCallback,
               CompleterListener {
	public final MultiSizesBottomSheet sheet;
    public final int kind;

    public BottomSheetCallbacks(MultiSizesBottomSheet _sheet, int index) {
        this.kind = index;
        this.sheet = _sheet;
    }

    public void onResult(Object value) {
    	// Every kind, including 0, takes the same branch, so the value must be a VideoSizesBean or
    	// the cast throws ClassCastException.
    	switch(kind) {
	    	case 0:
            default:
				MultiSizesBottomSheet.showPreview(sheet,
													   (VideoSizesBean) value);
    	}
    }

    @Override
    public void subscribe(LoadController handler) {
        // The LoadController argument is not used; only the held sheet is passed on.
        MultiSizesBottomSheet.startSliceDownload(sheet);
    }
}
