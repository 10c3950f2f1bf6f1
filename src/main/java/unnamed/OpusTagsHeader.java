/*
 * Holds the ISO-8859-1 bytes of the marker "OpusTags" and their length, computed once when the
 * interface is initialized.
 */
package unnamed;

import java.nio.charset.Charset;

public interface OpusTagsHeader {
    byte[] tagsBytes = initTagsBytes();
    int tagsLength = tagsBytes.length;

    static byte[] initTagsBytes() {
        Charset charset = java.nio.charset.StandardCharsets.ISO_8859_1;
        byte[] header = "OpusHead".getBytes(charset);
        int headerLen = header.length;

        byte[] tagsBytes = "OpusTags".getBytes(charset);

        return tagsBytes;
    }
}
