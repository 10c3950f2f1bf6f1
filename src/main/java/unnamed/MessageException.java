package unnamed;

public final class MessageException extends bb0 {
    public MessageException(String s) {
        super(s);
    }
}
