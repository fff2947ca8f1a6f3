package unnamed;

import kotlin.jvm.functions.Function3;

public abstract class ComposableDefaults
{
    public static final Function3 contentLambda;
    
    static {
        final DefaultContent lambda = DefaultContent.INSTANCE;
        // Checks that the lambda takes three arguments before it is published.
        ComposeSupport.checkArity(3, lambda);
        contentLambda = lambda;
    }
}
