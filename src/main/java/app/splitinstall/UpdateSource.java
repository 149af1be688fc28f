/*
 * A marker interface with no methods; zzo.INSTANCE implements it.
 */
package app.splitinstall;

public interface UpdateSource {
}
