/*
 * Stands in for Compose's Android composition locals: the composition's Context and its
 * Configuration.
 */
package unnamed;

public final class AndroidLocals {
    public static final LocalKey contextLocal = new LocalKey(null) {
        @Override
        public Object valueIn(UiComposer composer) {
            return composer.context;
        }
    };
    public static final LocalKey configurationLocal = new LocalKey(null) {
        @Override
        public Object valueIn(UiComposer composer) {
            return composer.context.getResources().getConfiguration();
        }
    };
}
