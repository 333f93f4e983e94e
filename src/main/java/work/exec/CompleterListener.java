/*
 * Callback handed a LoadController, such as a WorkCompleter, to subscribe with.
 */
package work.exec;

public interface CompleterListener {
    void subscribe(LoadController controller);
}
