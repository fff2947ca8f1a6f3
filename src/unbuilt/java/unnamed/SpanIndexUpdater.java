/*
 * Callback that widens a span across successive TextMatch results. start keeps the first match's
 * start, and end moves just past each new match's last index. Both variants run identical code and
 * return an empty string.
 */
package unnamed;

public final class SpanIndexUpdater implements Dispatchable {
    public final byte variant;
    public final MutableInt start;
    public final MutableInt end;

    @Override
    public final Object dispatch(Object p) {
        switch (this.variant) {
            case 0:
                TextMatch match = (TextMatch) p;
                MutableInt startRef = this.start;
                // -1 marks start as unset. For example, matches covering 3..5 and then 9..10 leave
                // start at 3 and end at 11.
                if (startRef.value == -1) {
                    startRef.value = match.range().first;
                }
                this.end.value = match.range().last + 1;
                return "";
            default:
                TextMatch match2 = (TextMatch) p;
                MutableInt startRef2 = this.start;
                if (startRef2.value == -1) {
                    startRef2.value = match2.range().first;
                }
                this.end.value = match2.range().last + 1;
                return "";
        }
    }

    public SpanIndexUpdater(MutableInt start, MutableInt end, byte b) {
        this.variant = b;
        this.start = start;
        this.end = end;
    }
}
