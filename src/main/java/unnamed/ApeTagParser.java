package unnamed;

import davaguine.jmac.tools.RandomAccessFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The APE tag (version 1 or 2) at the end of a file, as JMAC's APETag: the tag sits last, or just
 * before an ID3v1 tag. Fields are read on first use, or at once when analyze is not 0; save()
 * writes them back in place of the old tag and keeps the ID3v1 tag after it.
 */
public final class ApeTagParser {
    static final int FOOTER_BYTES = 32;
    static final int ID3V1_BYTES = 128;
    static final int HAS_HEADER = 1 << 31;
    static final int IS_HEADER = 1 << 29;

    public final RandomAccessFile file;
    public final ArrayList<CoverArtEntry> fields = new ArrayList<>();
    public boolean fieldsLoaded;
    // Offset of the tag's header (or footer when it has none); the file's length when there is no
    // tag.
    public long tagStart;
    public byte[] id3v1Tag;

    public ApeTagParser(RandomAccessFile file, int analyze) throws IOException {
        this.file = file;
        if (analyze != 0) {
            loadFields();
        }
    }

    public void loadFields() throws IOException {
        fields.clear();
        fieldsLoaded = true;
        id3v1Tag = null;
        long end = file.length();
        if (end >= ID3V1_BYTES) {
            byte[] id3 = new byte[ID3V1_BYTES];
            file.seek(end - ID3V1_BYTES);
            file.readFully(id3);
            if (id3[0] == 'T' && id3[1] == 'A' && id3[2] == 'G') {
                id3v1Tag = id3;
                end -= ID3V1_BYTES;
            }
        }
        tagStart = end;
        if (end < FOOTER_BYTES) {
            return;
        }
        file.seek(end - FOOTER_BYTES);
        LittleEndianBuffer footer = new LittleEndianBuffer(file, FOOTER_BYTES);
        if (!"APETAGEX".equals(footer.readAscii(8))) {
            return;
        }
        footer.readInt(); // version: 1000 or 2000, read alike
        int size = footer.readInt(); // fields and footer
        int count = footer.readInt();
        int flags = footer.readInt();
        if (size < FOOTER_BYTES || size > end || (flags & IS_HEADER) != 0) {
            return;
        }
        tagStart = end - size;
        if ((flags & HAS_HEADER) != 0 && tagStart >= FOOTER_BYTES) {
            tagStart -= FOOTER_BYTES;
        }
        file.seek(end - size);
        LittleEndianBuffer buffer = new LittleEndianBuffer(file, size - FOOTER_BYTES);
        byte[] data = buffer.data;
        for (int i = 0; i < count && buffer.position + 8 < data.length; i++) {
            int valueSize = buffer.readInt();
            int fieldFlags = buffer.readInt();
            int keyEnd = buffer.position;
            while (keyEnd < data.length && data[keyEnd] != 0) {
                keyEnd++;
            }
            if (valueSize < 0 || keyEnd + 1 + (long) valueSize > data.length) {
                break;
            }
            String name = buffer.readAscii(keyEnd - buffer.position);
            buffer.position++;
            fields.add(new CoverArtEntry(name, fieldFlags, Arrays.copyOfRange(data, buffer.position, buffer.position + valueSize)));
            buffer.position += valueSize;
        }
    }

    /**
     * The field with this key (keys compare without case), or null.
     */
    public CoverArtEntry find(String name) throws IOException {
        if (!fieldsLoaded) {
            loadFields();
        }
        for (CoverArtEntry field : fields) {
            if (field.name.equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    public String getValue(String name) throws IOException {
        CoverArtEntry field = find(name);
        return field == null ? null : new String(field.data, StandardCharsets.UTF_8);
    }

    /**
     * Sets a UTF-8 text field; an empty or null value removes the field.
     */
    public void set(String name, String value) throws IOException {
        CoverArtEntry field = find(name);
        int index = fields.indexOf(field);
        if (value == null || value.isEmpty()) {
            if (index >= 0) {
                fields.remove(index);
            }
            return;
        }
        CoverArtEntry text = new CoverArtEntry(name, 0, value.getBytes(StandardCharsets.UTF_8));
        if (index >= 0) {
            fields.set(index, text);
        } else {
            fields.add(text);
        }
    }

    /**
     * Replaces the tag in the file by one holding the current fields (none when there are no
     * fields), with header and footer, followed by the ID3v1 tag if the file had one.
     */
    public void save() throws IOException {
        if (!fieldsLoaded) {
            loadFields();
        }
        int fieldBytes = 0;
        for (CoverArtEntry field : fields) {
            fieldBytes += 8 + field.name.getBytes(StandardCharsets.US_ASCII).length + 1 + field.data.length;
        }
        LittleEndianBuffer out = new LittleEndianBuffer();
        out.data = new byte[fields.isEmpty() ? 0 : FOOTER_BYTES + fieldBytes + FOOTER_BYTES];
        if (!fields.isEmpty()) {
            writeHeader(out, fieldBytes, IS_HEADER);
            for (CoverArtEntry field : fields) {
                byte[] key = field.name.getBytes(StandardCharsets.US_ASCII);
                out.writeInt(field.data.length);
                out.writeInt(field.flags);
                System.arraycopy(key, 0, out.data, out.position, key.length);
                out.position += key.length + 1;
                System.arraycopy(field.data, 0, out.data, out.position, field.data.length);
                out.position += field.data.length;
            }
            writeHeader(out, fieldBytes, 0);
        }
        file.setLength(tagStart);
        file.seek(tagStart);
        file.write(out.data);
        if (id3v1Tag != null) {
            file.write(id3v1Tag);
        }
    }

    private void writeHeader(LittleEndianBuffer out, int fieldBytes, int isHeader) {
        byte[] preamble = "APETAGEX".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(preamble, 0, out.data, out.position, preamble.length);
        out.position += preamble.length;
        out.writeInt(2000);
        out.writeInt(fieldBytes + FOOTER_BYTES);
        out.writeInt(fields.size());
        out.writeInt(HAS_HEADER | isHeader);
        out.position += 8;
    }
}
