/*
 * Abstract base joining the Releasable and Attachable contracts without adding members.
 */
package unnamed;

public abstract class BaseHandle implements Releasable, Attachable {
}
