package unnamed;

/** A protocol-buffer message object that a ProtoSchema creates and fills. */
public interface LiteMessage {
}
