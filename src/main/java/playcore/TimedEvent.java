/*
 * Immutable pair of an event type and its timestamp, both set once in the constructor.
 */
package playcore;

// An event of a request (1 requested, 2 sent to the service) and its time
public final class TimedEvent {
    public final int type;
    public final long timestamp;

    public TimedEvent(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
