/*
 * Builder wrapper that passes a GeneratedMessage2 straight to WrapperBase and adds nothing.
 */
package unnamed;

public final class ProtoLiteBuilder extends WrapperBase {
    public ProtoLiteBuilder(GeneratedMessage2 message) {
        super(message);
    }
}
