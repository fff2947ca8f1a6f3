/*
 * Map entry owned by a SortedEntryMap, ordered by its key and equal to any Map.Entry with an equal
 * key and value. Reads need no checks, while setValue first asks the owning map to confirm it is
 * still mutable.
 */
package unnamed;

import java.util.Map;

public final class ModifiableEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedEntryMap owner;

    public ModifiableEntry(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object other) {
        // Casts the other object to ModifiableEntry and compares keys only, so entries with equal
        // keys and different values compare as 0. A null key here throws NullPointerException.
        return this.key.compareTo(((ModifiableEntry) other).key);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        Comparable comparable = this.key;
        // A null key or value matches only null, mirroring the null handling in hashCode.
        if (comparable == null ? entry.getKey() == null : comparable.equals(entry.getKey())) {
            Object current = this.value;
            if (current == null ? entry.getValue() == null : current.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object current = this.value;
        if (current != null) {
            i = current.hashCode();
        }
        // Key hash XOR value hash, with null counting as 0. A key hashing to 5 with a null value
        // gives 5.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object value) {
        // checkMutable runs before the assignment, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = value;
        return previous;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
