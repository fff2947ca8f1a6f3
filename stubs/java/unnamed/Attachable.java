/*
 * Stands in for one of the two interfaces BaseHandle joins; no member of it is called.
 */
package unnamed;

public interface Attachable {
}
