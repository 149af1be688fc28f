/*
 * Hands out the first free array that is large enough, so a caller may get a longer array than it
 * asked for. Both methods synchronize on the pool.
 */
package pools;

import java.util.ArrayList;

// A pool of byte arrays that are handed out and put back for reuse
public final class BufferPool {
    public final ArrayList<byte[]> free = new ArrayList<>();

    // A pooled array of at least size bytes, or a new one when none is free
    public synchronized Object acquire(int size, Class<?> type) {
        // With free arrays of 4 and 16 bytes, acquire(10) skips the first, then removes and
        // returns the 16-byte one.
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void put(Object array) {
        free.add((byte[]) array);
    }
}
