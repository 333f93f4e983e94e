/*
 * Sets progress with animation through setProgress(int, boolean), which needs API 24.
 */
package app.browser;

import android.widget.ProgressBar;

public abstract class ProgressBarUtils {
    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress, true);
    }
}
