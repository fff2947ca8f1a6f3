// Stands in for Compose UI's compound-key-hash setter, a NodeSetter under its own type.
package unnamed;

public final class KeyHashSetter extends NodeSetter {
    public KeyHashSetter() {
        super((byte) 2);
    }
}
