// Stands in for Compose's rememberComposableLambda under another holder name.
package unnamed;

public final class LambdaKeys {
    public static ComposableLambda composable(int key, Object block, UiComposer composer) {
        return ComposableLambdas.remember(key, block, composer);
    }
}
