package unnamed;

/**
 * The request/response stream of one exchange on a connection; cancel stops it at once.
 */
public interface ExchangeCodec {
    void cancel();
}
