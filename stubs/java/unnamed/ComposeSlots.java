// Stands in for the same Compose UI setter and alignment constants under other holder names.
package unnamed;

public final class ComposeSlots {
    public static final NodeSetter setMeasurePolicy = NodeConstants.SET_POLICY;
    public static final NodeSetter setLocalMap = NodeConstants.SET_LOCALS;
    public static final KeyHashSetter setKeyHash = NodeConstants.SET_KEY_HASH;
    public static final NodeSetter setModifier = NodeConstants.SET_MODIFIER;
    public static final HorizontalAlign start = NodeConstants.START_ALIGNMENT;
    public static final VerticalAlign centerVertically = new VerticalAlign((byte) 1);
}
