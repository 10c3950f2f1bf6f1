package unnamed;

import java.nio.ByteBuffer;

public class TitleFrame extends AbstractFrameBody {

    public TitleFrame() {
    }

    public TitleFrame(TitleFrame copyObject) {
        super(copyObject);
    }

    public TitleFrame(String text) {
        setObjectValue("Title", text);
    }

    /**
     * Parses the body straight from the buffer; malformed data surfaces as TagParseException.
     */
    public TitleFrame(ByteBuffer byteBuffer) throws TagParseException {
        read(byteBuffer);
    }

    @Override
    public final void setupObjectList() {
        // The single object is registered under "Title", the same key the String constructor sets.
        TextValue textEncoding = new TextValue("Title", this);
        objectList.add(textEncoding);
    }

    @Override
    public final String getIdentifier() {
        return "ETT";
    }
}
