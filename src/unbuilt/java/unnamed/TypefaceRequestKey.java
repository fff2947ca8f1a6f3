/*
 * Value key for a typeface request, made of a font family, a weight, a style, a synthesis value
 * and a resource loader cache key. Equality compares all five fields, hashing mixes them in that
 * order, and toString prints the style and synthesis as names.
 */
package unnamed;

public final class TypefaceRequestKey {
    public final FontFamilyRef fontFamily;
    public final FontWeightRef fontWeight;
    public final int fontStyle;
    public final int fontSynthesis;
    public final Object resourceLoaderCacheKey;

    public TypefaceRequestKey(FontFamilyRef fontFamily, FontWeightRef fontWeight, int fontStyle, int fontSynthesis, Object resourceLoaderCacheKey) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.resourceLoaderCacheKey = resourceLoaderCacheKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypefaceRequestKey)) {
            return false;
        }
        TypefaceRequestKey typefaceRequestKey = (TypefaceRequestKey) obj;
        // Family, weight and cache key are compared with EqualityUtil.areEqual, while style and
        // synthesis are compared as ints.
        if (EqualityUtil.areEqual(this.fontFamily, typefaceRequestKey.fontFamily) && EqualityUtil.areEqual(this.fontWeight, typefaceRequestKey.fontWeight)) {
            if (this.fontStyle == typefaceRequestKey.fontStyle) {
                if (!(this.fontSynthesis == typefaceRequestKey.fontSynthesis) || !EqualityUtil.areEqual(this.resourceLoaderCacheKey, typefaceRequestKey.resourceLoaderCacheKey)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        FontFamilyRef family = this.fontFamily;
        // A null family contributes 0. The weight enters through its int weight field, so
        // fontWeight must be non-null.
        int hashCode = (((family == null ? 0 : family.hashCode()) * 31) + this.fontWeight.weight) * 31;
        // Style and then synthesis are folded in through MiscUtil.hashStep with 31, and a null
        // cache key adds 0.
        int styleHash = MiscUtil.hashStep(this.fontStyle, hashCode, 31);
        int synthesisHash = MiscUtil.hashStep(this.fontSynthesis, styleHash, 31);
        Object key = this.resourceLoaderCacheKey;
        return synthesisHash + (key != null ? key.hashCode() : 0);
    }

    public final String toString() {
        CharSequence style;
        int i = this.fontStyle;
        // Style 0 prints Normal, 1 prints Italic and any other value prints Invalid.
        if (i == 0) {
            style = "Normal";
        } else {
            style = i == 1 ? "Italic" : "Invalid";
        }
        int i2 = this.fontSynthesis;
        // Synthesis values 0, 1, 2 and 65535 print None, Weight, Style and All; other values, such
        // as 3, print Invalid.
        String str = i2 == 0 ? "None" : i2 == 1 ? "Weight" : i2 == 2 ? "Style" : i2 == 65535 ? "All" : "Invalid";
        return "TypefaceRequest(fontFamily=" + this.fontFamily + ", fontWeight=" + this.fontWeight + ", fontStyle=" + ((Object) style) + ", fontSynthesis=" + str + ", resourceLoaderCacheKey=" + this.resourceLoaderCacheKey + ')';
    }
}
