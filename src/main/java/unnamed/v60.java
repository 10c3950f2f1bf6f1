package unnamed;

/**
 * Library (message schema): the message-info source of generated messages; r is the one instance.
 */
public final class v60 implements X80 {
    public static final v60 r = new v60();
}
