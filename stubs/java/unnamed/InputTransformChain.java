// Stands in for Compose's FilterChain: the first rule, then the second on its result.
package unnamed;

public final class InputTransformChain extends BaseInputRule {
    public final BaseInputRule first;
    public final BaseInputRule second;

    public InputTransformChain(BaseInputRule first, BaseInputRule second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String transform(String old, String proposed) {
        return second.transform(old, first.transform(old, proposed));
    }
}
