package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The stream header of a Monkey's Audio (.ape) file: sample rate, bits per sample, channels,
 * length in blocks, and the average bit rate in kbps over the whole file. Both header layouts are
 * read (files from version 3.98 on carry a descriptor first); an ID3v2 tag in front is skipped.
 */
public final class ApeHeader {
    public int version;
    public int sampleRate;
    public int bitsPerSample;
    public int channels;
    public long totalBlocks;
    public int bitRate;

    /**
     * Null when the file is no Monkey's Audio file.
     */
    public static ApeHeader read(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long start = skipId3(in);
            in.seek(start);
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (magic[0] != 'M' || magic[1] != 'A' || magic[2] != 'C' || magic[3] != ' ') {
                return null;
            }
            ApeHeader header = new ApeHeader();
            header.version = readShort(in);
            int blocksPerFrame;
            int finalFrameBlocks;
            int totalFrames;
            if (header.version >= 3980) {
                readShort(in); // padding
                long descriptorBytes = readInt(in);
                in.seek(start + descriptorBytes);
                readShort(in); // compression level
                readShort(in); // format flags
                blocksPerFrame = (int) readInt(in);
                finalFrameBlocks = (int) readInt(in);
                totalFrames = (int) readInt(in);
                header.bitsPerSample = readShort(in);
                header.channels = readShort(in);
                header.sampleRate = (int) readInt(in);
            } else {
                int compression = readShort(in);
                int flags = readShort(in);
                header.channels = readShort(in);
                header.sampleRate = (int) readInt(in);
                readInt(in); // header bytes
                readInt(in); // terminating bytes
                totalFrames = (int) readInt(in);
                finalFrameBlocks = (int) readInt(in);
                header.bitsPerSample = (flags & 1) != 0 ? 8 : (flags & 8) != 0 ? 24 : 16;
                if (header.version >= 3950) {
                    blocksPerFrame = 73728 * 4;
                } else if (header.version >= 3900 || (header.version >= 3800 && compression == 4000)) {
                    blocksPerFrame = 73728;
                } else {
                    blocksPerFrame = 9216;
                }
            }
            header.totalBlocks = totalFrames == 0 ? 0 : (long) (totalFrames - 1) * blocksPerFrame + finalFrameBlocks;
            if (header.sampleRate > 0 && header.totalBlocks > 0) {
                double seconds = header.totalBlocks / (double) header.sampleRate;
                header.bitRate = (int) Math.round(file.length() * 8 / seconds / 1000);
            }
            return header;
        }
    }

    /**
     * Where the audio starts: after an ID3v2 tag ("ID3", version, flags, syncsafe size), else 0.
     */
    public static long skipId3(RandomAccessFile in) throws IOException {
        byte[] head = new byte[10];
        in.seek(0);
        if (in.read(head) < 10 || head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
            return 0;
        }
        int size = ((head[6] & 0x7f) << 21) | ((head[7] & 0x7f) << 14) | ((head[8] & 0x7f) << 7) | (head[9] & 0x7f);
        boolean footer = (head[5] & 0x10) != 0;
        return 10 + size + (footer ? 10 : 0);
    }

    /** Little-endian unsigned 16 bits. */
    public static int readShort(RandomAccessFile in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        if ((b0 | b1) < 0) {
            throw new IOException("end of file");
        }
        return b0 | (b1 << 8);
    }

    /** Little-endian unsigned 32 bits. */
    public static long readInt(RandomAccessFile in) throws IOException {
        long low = readShort(in);
        long high = readShort(in);
        return low | (high << 16);
    }
}
