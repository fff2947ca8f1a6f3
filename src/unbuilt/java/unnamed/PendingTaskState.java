/*
 * Claims a timestamp from its z22 owner in a and releases it in b, where the slot is reset to -1
 * and null before the owner's w gets the old value.
 */
package unnamed;

public final class PendingTaskState extends u0 {
    public vk pending;
    public long timestamp;

    @Override
    public final boolean a(final t0 owner) {
        final z22 next = (z22) owner;
        if (this.timestamp < 0L) {
            final long current = next.m;
            // The owner's n only ever moves down here, keeping the smallest m seen.
            if (current < next.n) {
                next.n = current;
            }
            this.timestamp = current;
            return true;
        }
        return false;
    }

    @Override
    public final bw[] b(final t0 owner) {
        final z22 next = (z22) owner;
        final long timestamp = this.timestamp;
        this.timestamp = -1L;
        this.pending = null;
        return next.w(timestamp);
    }
}
