/*
 * Carries one analytics event as a Runnable so it can be posted to another thread; run sends event
 * type 0 to AnalyticsHelper.logSelectContent and every other type to logItemEvent.
 */
package analytics;

public final class AnalyticsEventTask implements Runnable {
    public final String itemId;
    public final String contentType;
    public final int eventType;

    public AnalyticsEventTask(String itemId, String contentType, int eventType) {
        this.itemId = itemId;
        this.contentType = contentType;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                AnalyticsHelper.logSelectContent(itemId, contentType);
                break;
            default:
                AnalyticsHelper.logItemEvent(itemId, contentType);
                break;
        }
    }
}
