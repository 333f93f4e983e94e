package tasks;

import android.app.Activity;

import com.lorbevel.browser.ui.VideoView.VideoActivity2;

import work.exec.CompleterListener;
import work.exec.LoadController;

/**
 * The work of a LoadRequestBuilder run for an activity, chosen by kind. Kind 3 lists the
 * downloaded media files for the player.
 */
public final class LoadTask implements CompleterListener {
    private final Activity activity;
    private final int kind;

    public LoadTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void subscribe(LoadController controller) {
        switch (kind) {
            case 3:
                VideoActivity2.loadFiles((VideoActivity2) activity, controller);
                break;
        }
    }
}
