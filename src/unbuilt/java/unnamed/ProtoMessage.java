/*
 * Abstract message that computes its size, writes itself, and caches a hash.
 */
package unnamed;

public abstract class ProtoMessage {
    protected int memoizedHashCode;

    public abstract int computeSize(MessageSchema computer);

    public abstract void writeTo(CodedOutput out);
}
