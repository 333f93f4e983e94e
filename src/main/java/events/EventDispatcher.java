package events;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered for events; a subscriber is held once, until it unregisters.
 */
public final class EventDispatcher {
    private final List<Object> subscribers = new ArrayList<>();

    public final synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public final synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
