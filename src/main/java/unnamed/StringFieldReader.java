/*
 * Decodes a chunk's payload as text with TextCharsets.DEFAULT and stores it in one TextMetadata
 * field chosen by kind: 0 appends to entries, 1 sets title, 2 sets subtitle, and any other value
 * sets text. The buffer and range go to ChunkHandler, which supplies payload. Each case returns
 * true after storing. Only kind 0 builds up a list across calls; the other kinds overwrite their
 * field on every read.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class StringFieldReader extends ChunkHandler {
    public final TextMetadata target;
    public final int kind;

    public StringFieldReader(ByteRange range, ByteBuffer data, TextMetadata target, int kind) {
        super(data, range);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean read() {
        switch (this.kind) {
            case 0:
                TextMetadata entriesTarget = this.target;
                ByteBuffer entryBuffer = (ByteBuffer) this.payload;
                // Decodes from offset 0 for remaining() bytes of the payload buffer.
                entriesTarget.entries.add(WavReader.decodeString(entryBuffer, 0, entryBuffer.remaining(), TextCharsets.DEFAULT));
                return true;
            case 1:
                TextMetadata titleTarget = this.target;
                ByteBuffer titleBuffer = (ByteBuffer) this.payload;
                titleTarget.title = WavReader.decodeString(titleBuffer, 0, titleBuffer.remaining(), TextCharsets.DEFAULT);
                return true;
            case 2:
                TextMetadata subtitleTarget = this.target;
                ByteBuffer subtitleBuffer = (ByteBuffer) this.payload;
                subtitleTarget.subtitle = WavReader.decodeString(subtitleBuffer, 0, subtitleBuffer.remaining(), TextCharsets.DEFAULT);
                return true;
            default:
                TextMetadata textTarget = this.target;
                ByteBuffer textBuffer = (ByteBuffer) this.payload;
                textTarget.text = WavReader.decodeString(textBuffer, 0, textBuffer.remaining(), TextCharsets.DEFAULT);
                return true;
        }
    }
}
