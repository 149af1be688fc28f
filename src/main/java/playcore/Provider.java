/*
 * A source of one object, fetched by calling get with no arguments.
 */
package playcore;

public interface Provider {
    Object get();
}
