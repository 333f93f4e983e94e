/*
 * A per-row click listener that holds a download's report, its view holder and the owning adapter.
 * A click goes either to pause/resume toggling or to the delete-file dialog.
 */
package app.download.actions;

import android.view.View;

import com.lorbevel.browser.downloader.report.ReportStructure;

public final class ReportButtonClickListener implements View.OnClickListener {
	public final ReportStructure report;
	public final DownloadingItemsAdapter owner;
	public final BindingViewHolder holder;
    public final int kind;

    /**
     * The two constructors differ only in parameter order, and that order alone sets kind. Report
     * before holder gives 1 (delete dialog), and holder before report gives 0 (pause/resume).
     * Swapping the two at a call site still compiles but picks the other action.
     */
    public ReportButtonClickListener(DownloadingItemsAdapter _owner,
                                     ReportStructure _report,
                                     BindingViewHolder _holder) {
    	this.kind = 1;
        this.owner = _owner;
        this.report = _report;
        this.holder = _holder;
    }

    public ReportButtonClickListener(DownloadingItemsAdapter _owner,
                                     BindingViewHolder _holder,
                                     ReportStructure _report) {
    	this.kind = 0;
        this.owner = _owner;
        this.holder = _holder;
        this.report = _report;
    }

    @Override
    public void onClick(View button) {
    	switch(kind) {
    		case 0:
    			// Both handlers take the report, holder and owner in that order, whichever
    			// constructor was used.
    			DownloadingItemsAdapter.togglePauseResume(report, holder, owner);
    			break;
		    default:
    			DownloadingItemsAdapter.showDeleteFileDialog(report, holder, owner);
    	}
    }
}
