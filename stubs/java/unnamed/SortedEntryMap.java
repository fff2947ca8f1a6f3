/*
 * Stands in for the sorted map that owns ModifiableEntry objects. Entries ask it, before a write,
 * whether it may still change.
 */
package unnamed;

public class SortedEntryMap {
    public boolean isImmutable;

    public void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
