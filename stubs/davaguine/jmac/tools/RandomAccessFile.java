/*
 * Stand-in for davaguine.jmac.tools.RandomAccessFile of the JMAC (Java Monkey's Audio) library,
 * which is not served by any registry reachable here. It holds only the members the app calls
 * (directly and through the APE tag classes unnamed.ApeTagParser and unnamed.LittleEndianBuffer),
 * each doing the real file I/O through java.io.RandomAccessFile.
 */
package davaguine.jmac.tools;

import java.io.File;
import java.io.IOException;

public class RandomAccessFile {
    private final java.io.RandomAccessFile file;

    public RandomAccessFile(File file, String mode) throws IOException {
        this.file = new java.io.RandomAccessFile(file, mode);
    }

    public void readFully(byte[] b) throws IOException {
        file.readFully(b);
    }

    public void write(byte[] b) throws IOException {
        file.write(b);
    }

    public void seek(long pos) throws IOException {
        file.seek(pos);
    }

    public long length() throws IOException {
        return file.length();
    }

    public void setLength(long newLength) throws IOException {
        file.setLength(newLength);
    }

    public void close() throws IOException {
        file.close();
    }
}
