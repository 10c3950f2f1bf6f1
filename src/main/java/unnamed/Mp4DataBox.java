/*
 * Parses an MP4 data box from the buffer's current position, keeping a slice as body and decoding
 * its value by the type field read from offsets 1 to 3. Types 1 and 13 fill textValue with text.
 * Type 0 fills shortValues and joins them with slashes into textValue. Type 21 also copies the raw
 * bytes. Any other type leaves all three fields null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.ListIterator;

public final class Mp4DataBox extends Mp4Box {

    public String textValue;
    public byte[] rawData;
    public ArrayList<Short> shortValues;

    public Mp4DataBox(FrameHeader2 header, ByteBuffer data) {
        super();
        this.header = header;
        // Any header id other than data is rejected with a RuntimeException.
        if (!header.id.equals("data")) {
            throw new RuntimeException("Unable to process data box because identifier is:" + header.id);
        } else {
            this.body = data.slice();
            int type = WavReader.readUInt(1, (ByteBuffer) this.body, 3);
            FrameType dt = FrameType.IMPLICIT;
            if (type == 1) {
                this.textValue = WavReader.readString((ByteBuffer) this.body, 8, header.getLength() - 8, Charsets.TEXT_CHARSET);
            } else if (type == 0) {
                this.shortValues = new ArrayList<>();

                // Each value is taken from the two bytes at offsets i*2+8 and i*2+9. A box of
                // length 16 gives (16-8)/2 = 4 values, and values 1, 2, 0, 0 become the text
                // 1/2/0/0.
                for (int i = 0; i < (header.getLength() - 8) / 2; ++i) {
                    this.shortValues.add((short) WavReader.readUInt(i * 2 + 8, (ByteBuffer) this.body, i * 2 + 9));
                }

                StringBuffer sb = new StringBuffer();

                for (ListIterator<Short> i = this.shortValues.listIterator(); i.hasNext(); ) {
                    sb.append(i.next());
                    if (i.hasNext()) {
                        sb.append("/");
                    }
                }
                this.textValue = sb.toString();
            } else if (type == 21) {
                // The number spans offsets 8 through length-1 of the body.
                this.textValue = "" + WavReader.readUInt(8, (ByteBuffer) this.body, header.getLength() - 1);
                this.rawData = new byte[header.getLength() - 8];
                // The position of data is saved and restored, so copying rawData leaves the
                // caller's buffer position unchanged.
                int position = data.position();
                data.position(position + 8);
                data.get(this.rawData);
                data.position(position);
                this.shortValues = new ArrayList<Short>();
                for (int i = 0; i < (header.getLength() - 8) / 2; ++i) {
                    this.shortValues.add((short) WavReader.readUInt(i * 2 + 8, (ByteBuffer) this.body, i * 2 + 9));
                }
            } else if (type == 13) {
                this.textValue = WavReader.readString((ByteBuffer) this.body, 8, header.getLength() - 8, Charsets.TEXT_CHARSET);
            }
        }
    }

}
