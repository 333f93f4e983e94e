/*
 * Passes a result list to a LoadController. The controller must be a WorkCompleter or the cast
 * throws ClassCastException, and every kind value takes the same path.
 */
package app.suggestion;

import java.util.ArrayList;

import work.exec.LoadController;
import work.exec.WorkCompleter;

public final class ResultDelivery implements ResultListener {

    public final LoadController callback;
    public final int kind;

    /**
     * Reports the list as a success first, then calls notifyCancelled on the same completer.
     */
    public final void deliver(ArrayList results) {
		switch (kind) {
			case 0: {
				WorkCompleter completer = (WorkCompleter) callback;
				completer.notifySucceeded(results);
				completer.notifyCancelled();
			}
				break;

			case 1: {
				WorkCompleter completer = (WorkCompleter) callback;
				completer.notifySucceeded(results);
				completer.notifyCancelled();
			}
				break;

			default: {
				WorkCompleter completer = (WorkCompleter) callback;
				completer.notifySucceeded(results);
				completer.notifyCancelled();
			}
				break;
		}

    }

	public ResultDelivery(LoadController c, int kind) {
		super();
		this.kind = kind;
		callback = c;
	}
}
