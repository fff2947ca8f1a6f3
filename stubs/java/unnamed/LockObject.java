/*
 * Stands in for a plain monitor object that the decompiled code synchronizes on.
 */
package unnamed;

public final class LockObject {
    public LockObject(byte kind) {
    }
}
