/*
 * Passes its FontQuery to FontCallbackBase and adds no behavior of its own.
 */
package unnamed;

public final class ResourceFontCallback extends FontCallbackBase {
    public ResourceFontCallback(FontQuery fontQuery) {
        super(fontQuery);
    }

}
