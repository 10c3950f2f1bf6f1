/*
 * Declares one no-argument method that supplies an untyped value on request.
 */
package unnamed;

public interface ValueProvider {
    Object get();
}
