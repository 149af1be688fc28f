/*
 * Gives the same instance on every get.
 */
package playcore;

// A source that gives the same instance on every get
public interface InstanceSource {
    Object get();
}
