/*
 * Factory that forwards each request to the first of its wrapped factories that supports the
 * message type.
 */
package unnamed;

public final class MessageFactoryChain implements MessageFactory {
  public final MessageFactory[] factories;

  public MessageFactoryChain(MessageFactory... factories) {
    this.factories = factories;
  }

  // Only the first two factories are consulted.
  @Override
  public boolean isSupported(Class messageType) {
    // The array needs at least two entries, or indexing throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 2; i++) {
      if (factories[i].isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public RawMessageInfo createMessage(Class messageType) {
    for (int i = 0; i < 2; i++) {
      MessageFactory factory = factories[i];
      // Order sets priority: when both factories support a type, factories[0] creates it.
      if (factory.isSupported(messageType)) {
        return factory.createMessage(messageType);
      }
    }
    // Reached only when neither of the first two factories supports the type.
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + messageType.getName());
  }
}
