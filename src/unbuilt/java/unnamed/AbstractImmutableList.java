/*
 * Gives a read-only List its content-based behavior: equality, hashing and index searches are
 * built on its iterators, and the index-taking add, addAll, remove and set always throw
 * UnsupportedOperationException. Iteration, list iteration and subList are handed to x, y and z,
 * each built over this list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractImmutableList extends q implements List {

    public AbstractImmutableList() {
    }

    /**
     * The int argument is ignored, so this acts like the no-argument constructor.
     */
    public AbstractImmutableList(int unused) {
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else if (this.size() != ((Collection) other).size()) {
            return false;
        } else {
            Iterator otherIterator = ((Collection) other).iterator();
            Iterator thisIterator = this.iterator();

            // Walks both lists in step; the first pair that areEqual rejects returns false, and
            // running out of elements in this list returns true.
            do {
                if (!thisIterator.hasNext()) {
                    return true;
                }
            } while (Intrinsics.areEqual(thisIterator.next(), otherIterator.next()));

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        for (Object e : this) {
            // Uses the List contract's 31-based formula: for [1, null] it is 31 * 1 + 1 = 32, then
            // 31 * 32 + 0 = 992.
            hashCode = 31 * hashCode + (e != null ? e.hashCode() : 0);
        }
        return hashCode;
    }

    @Override
    public int indexOf(Object element) {
        int index = 0;
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next(), element)) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    @Override
    public Iterator iterator() {
        return new x(this, (byte) 0);
    }

    @Override
    public int lastIndexOf(Object element) {
        ListIterator iterator = this.listIterator(this.size());

        do {
            if (!iterator.hasPrevious()) {
                return -1;
            }
        } while (!Intrinsics.areEqual(iterator.previous(), element));

        // Once previous() has returned the match, the cursor sits just before it, so nextIndex is
        // its index; searching for a in [a, b, a] gives 2.
        return iterator.nextIndex();
    }

    @Override
    public ListIterator listIterator() {
        return new y(this, 0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new y(this, index);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new z(this, fromIndex, toIndex);
    }

}
