/*
 * Declares lookups among indices, offsets and sizes, plus a count derived from a total.
 */
package unnamed;

public interface SizeConverter {
    int getOffset(int index);

    int getSize(int index);

    int getIndex(int offset);

    int getCount(int total);
}
