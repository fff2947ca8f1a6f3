/*
 * Execution-context element carrying one ElementValue under the single static KEY shared by every
 * instance. Lookup, combination and key removal are passed to SharedUtil helpers, and fold applies
 * the operation once, to the initial value and this element.
 */
package unnamed;

public final class ContextElement implements ExecutionContextElement {
    public static final ElementKey KEY = new ElementKey((byte) 2);
    public final ElementValue value;

    public ContextElement(ElementValue value) {
        this.value = value;
    }

    @Override
    public final ExecutionContextKey getKey() {
        return KEY;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return SharedUtil.plusContext(this, context);
    }

    @Override
    public final ExecutionContextElement get(ExecutionContextKey key) {
        return SharedUtil.getContextElement(this, key);
    }

    @Override
    public final Object fold(BinaryFunction operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContext minusKey(ExecutionContextKey key) {
        return SharedUtil.minusContextKey(this, key);
    }
}
