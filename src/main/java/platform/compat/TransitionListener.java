/*
 * Transition lifecycle callbacks; only the start callback receives the Transition.
 */
package platform.compat;

import androidx.transition.Transition;

public interface TransitionListener {

    void onTransitionCancel();

    void onTransitionEnd();

    void onTransitionPause();

    void onTransitionResume();

    void onTransitionStart(Transition transition);
}
