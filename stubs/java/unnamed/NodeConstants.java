// Stands in for Compose UI's node setter and alignment constants under the names the callers use.
package unnamed;

public final class NodeConstants {
    public static final NodeSetter SET_POLICY = new NodeSetter((byte) 0);
    public static final NodeSetter SET_MEASURE_POLICY = SET_POLICY;
    public static final NodeSetter SET_LOCALS = new NodeSetter((byte) 1);
    public static final KeyHashSetter SET_KEY_HASH = new KeyHashSetter();
    public static final NodeSetter SET_MODIFIER = new NodeSetter((byte) 3);
    public static final AlignmentSpec ALIGN_START = new AlignmentSpec((byte) 0);
    public static final HorizontalAlign START_ALIGNMENT = new HorizontalAlign((byte) 0);
    public static final HorizontalAlign CENTER_ALIGNMENT = new HorizontalAlign((byte) 1);
}
