/*
 * A Lyrics3v2 field body with the identifier ETT, holding a single title string. It can be built
 * empty, copied, given text directly, or read from a byte buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public class TitleFrame extends org.jaudiotagger.tag.lyrics3.AbstractLyrics3v2FieldFrameBody {

    public TitleFrame() {
    }

    public TitleFrame(TitleFrame copyObject) {
        super(copyObject);
    }

    public TitleFrame(String text) {
        setObjectValue("Title", text);
    }

    public TitleFrame(ByteBuffer byteBuffer) throws org.jaudiotagger.tag.InvalidTagException {
        read(byteBuffer);
    }

    @Override
    public final void setupObjectList() {
        // Title is the only object, a string whose length comes from the remaining field size
        // rather than from a terminator.
        org.jaudiotagger.tag.datatype.StringSizeTerminated textEncoding = new org.jaudiotagger.tag.datatype.StringSizeTerminated("Title", this);
        objectList.add(textEncoding);
    }

    @Override
    public final String getIdentifier() {
        return "ETT";
    }
}
