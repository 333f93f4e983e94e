package callback;

/**
 * Told of an event.
 */
public interface Callback {
    void invoke(Object event);
}
