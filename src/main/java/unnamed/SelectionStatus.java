/*
 * Enum of four constants carrying no fields or methods of their own.
 */
package unnamed;

public enum SelectionStatus {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;
}
