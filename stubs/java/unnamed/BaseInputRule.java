// Stands in for Compose's InputTransformation: the base rule (its companion) keeps a proposed text
// as it is; MaxLengthFilter and InputTransformChain are the rules built on it.
package unnamed;

public class BaseInputRule {
    public static final BaseInputRule INSTANCE = new BaseInputRule();

    /** The text a field holds after proposed was typed over old. */
    public String transform(String old, String proposed) {
        return proposed;
    }
}
