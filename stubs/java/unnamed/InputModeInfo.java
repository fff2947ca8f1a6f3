/*
 * Stands in for Compose's input mode: 1 touch, 2 keyboard.
 */
package unnamed;

public final class InputModeInfo {
    public final int mode;

    public InputModeInfo(int mode) {
        this.mode = mode;
    }
}
