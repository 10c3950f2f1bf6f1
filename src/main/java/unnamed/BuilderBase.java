/*
 * Adds nothing of its own and only passes the message to WrapperBase.
 */
package unnamed;

public final class BuilderBase
extends WrapperBase {
    public BuilderBase(GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
