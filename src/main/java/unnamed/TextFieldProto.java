/*
 * Message type with the string fields name_ and description_ and a bit field recording which were
 * set. One default instance is made when the class loads and is registered with ig0.d, and
 * builders come from it.
 */
package unnamed;

public final class TextFieldProto extends ig0
{
    private static final TextFieldProto DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";
    private String description_ = "";

    static
    {
        final TextFieldProto defaultInstance_ = new TextFieldProto();
        DEFAULT_INSTANCE = defaultInstance_;
        ig0.d(TextFieldProto.class, defaultInstance_);
    }

    public static Yc0 newBuilder()
    {
        return (Yc0)TextFieldProto.DEFAULT_INSTANCE.j();
    }

    /**
     * A null name throws at getClass before any field changes; otherwise bit 0x1 marks the name as
     * set.
     */
    public static void setName(final TextFieldProto textFieldProto, final String name_)
    {
        name_.getClass();
        textFieldProto.bitField0_ |= 0x1;
        textFieldProto.name_ = name_;
    }

    @Override
    public final Object h(final int n, final ig0 ig0) {
        // n of 1 gives byte 1, 3 gives a Tg0 over the default instance, 4 a new instance, 5 a new
        // Yc0 and 6 the default instance; 2 and any other value give null.
        switch (n-1) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2:
                return new Tg0(TextFieldProto.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            case 3:
                return new TextFieldProto();
            case 4:
                return new Yc0(TextFieldProto.DEFAULT_INSTANCE);
            case 5:
                return TextFieldProto.DEFAULT_INSTANCE;
        }
        return null;
    }
}
