// Stands in for Compose's TextStyle: a named style and its weight (nothing is drawn).
package unnamed;

public final class TextLook {
    public final String name;
    public final FontWeights weight;

    public TextLook(String name, FontWeights weight) {
        this.name = name;
        this.weight = weight;
    }

    /** TextStyle.copy with the weight given and the other (defaulted) arguments left as they are. */
    public static TextLook copy(TextLook style, long color, long fontSize, FontWeights weight, Object fontStyle,
            long letterSpacing, long lineHeight, Object textAlign, int defaults) {
        return new TextLook(style.name, weight != null ? weight : style.weight);
    }
}
