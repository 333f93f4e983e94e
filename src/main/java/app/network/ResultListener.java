/*
 * Declares two callbacks that take result lists: onResultsChanged receives a List and
 * onResultsLoaded receives an ArrayList.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

public interface ResultListener {

    void onResultsChanged(List externalItems);

    void onResultsLoaded(ArrayList externalItems);

}
