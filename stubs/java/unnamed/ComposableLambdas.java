// Stands in for Compose's rememberComposableLambda: one remembered holder per position whose block
// is refreshed on every pass.
package unnamed;

public final class ComposableLambdas {
    public static ComposableLambda remember(int key, Object block, UiComposer composer) {
        Object remembered = composer.rememberedValue();
        ComposableLambda holder;
        if (remembered == ComposerDefaults.EMPTY) {
            holder = new ComposableLambda(key, true, block);
            composer.updateRememberedValue(holder);
        } else {
            holder = (ComposableLambda) remembered;
            holder.block = block;
        }
        return holder;
    }
}
