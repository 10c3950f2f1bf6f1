/*
 * Wraps a readable source so that every byte read is also copied into a frame writer, and reports
 * the end of the stream once. read forwards to the source, copies the newly read bytes into the
 * writer's buffer and emits its complete segments. At the end of the stream, read closes the
 * writer; an IOException instead runs the closed callback. The closed flag makes sure only the
 * first of these outcomes happens. close calls a helper with a limit of 100 and runs the callback
 * if that helper does not return true.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class TimeoutSource implements ReadableSource {
    public final InputSource source;
    public final ClosedCallback onClosed;
    public final FrameWriter sink;
    public boolean closed;

    public TimeoutSource(InputSource inputSource, ClosedCallback closedCallback, FrameWriter frameWriter) {
        this.source = inputSource;
        this.onClosed = closedCallback;
        this.sink = frameWriter;
    }

    @Override
    public final Timeline timeout() {
        return this.source.timeout();
    }

    @Override
    public final long read(long j, DataBuffer buffer) {
        try {
            long read;
            try {
                read = this.source.read(j, buffer);
            } catch (Exception e) {
                // The source may throw IOException without declaring it
                if (e instanceof IOException) {
                    // Only an IOException runs the callback, and the exception is rethrown either
                    // way.
                    if (!closed) {
                        closed = true;
                        this.onClosed.invoke();
                    }
                }
                throw e;
            }
            FrameWriter frameWriter = this.sink;
            if (read == -1) {
                if (!closed) {
                    closed = true;
                    frameWriter.close();
                }
                return -1L;
            }
            // The newly read bytes are the last read bytes of buffer, so the copy starts at
            // buffer.size - read. For example, size 120 after reading 20 copies bytes 100 to 119.
            buffer.copyTo(frameWriter.buffer, buffer.size - read, read);


            // The writer's complete segments are emitted after every successful read, not held
            // until close.
            frameWriter.emitCompleteSegments();
            return read;

        } catch (Throwable t) {
            // Checked exceptions pass through unchanged, even though the signature does not
            // declare them.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void close() throws IOException {
        if (!closed) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            boolean b = false;
            try {
                // If the helper returns true, the callback is skipped. If it returns false or
                // throws an IOException, b is false and the callback runs.
                b = CertificateErrors.drainWithin(this, 100);
            } catch (Exception e) {
                // IOException is ignored here even though it is not declared
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!b) {
                closed = true;
                onClosed.invoke();
            }
        }
        // The wrapped source is closed on every call, even when closed was already set.
        source.close();
    }

    /** Rethrows checked exceptions that the overridden method cannot declare. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
