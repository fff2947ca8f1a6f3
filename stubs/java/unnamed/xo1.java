/*
 * Stands in for a style spec built from a shape (obfuscated xo1), ThemeDefaults.defaultSpec.
 */
package unnamed;

public final class xo1 {
    public final z20 shape;

    public xo1(z20 shape) {
        this.shape = shape;
    }
}
