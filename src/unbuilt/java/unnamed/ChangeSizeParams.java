/*
 * Immutable value holding an alignment, a size function, an animation spec and a clip flag, with
 * equality, hashing and a text form over all four.
 */
package unnamed;

public final class ChangeSizeParams {
    public final AlignmentRef alignment;
    public final Dispatchable size;
    public final AnimationSpecRef animationSpec;
    public final boolean clip;

    public ChangeSizeParams(AlignmentRef alignment, Dispatchable size, AnimationSpecRef animationSpec, boolean clip) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
        this.clip = clip;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeSizeParams)) {
            return false;
        }
        ChangeSizeParams changeSizeParams = (ChangeSizeParams) obj;
        // Two instances are equal only when all three references match under EqualityUtil.areEqual
        // and the clip flags are the same.
        if (EqualityUtil.areEqual(this.alignment, changeSizeParams.alignment) && EqualityUtil.areEqual(this.size, changeSizeParams.size) && EqualityUtil.areEqual(this.animationSpec, changeSizeParams.animationSpec)) {
            if (this.clip == changeSizeParams.clip) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the fields in declaration order with multiplier 31: for hashes a, s and n this
        // gives ((a*31 + s)*31 + n)*31 + Boolean.hashCode(clip). All three references are expected
        // to be non-null here.
        int hashCode = (this.animationSpec.hashCode() + ((this.size.hashCode() + (this.alignment.hashCode() * 31)) * 31)) * 31;
        return hashCode + Boolean.hashCode(this.clip);
    }

    public final String toString() {
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.size + ", animationSpec=" + this.animationSpec + ", clip=" + this.clip + ')';
    }
}
