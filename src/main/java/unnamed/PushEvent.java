/*
 * Runs one deferred step for a pushed stream on a connection, with the step fixed by the
 * constructor that built it. For request and headers pushes, execute writes a reset with code 6
 * and then drops the stream from the connection's stream map. For a reset push it only drops the
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class PushEvent extends NamedTask {
    // Selects which push task this instance runs: 0 request, 1 headers, otherwise reset.
    public final int kind;
    public final Dispatcher connection;
    public final int streamId;

    public PushEvent(Dispatcher connection, Object[] splits, int streamId, int errorCode) {
        super("OkHttp %s Push Reset[%s]", splits);
        this.kind = 2;
        this.connection = connection;
        this.streamId = streamId;
    }

    public PushEvent(Dispatcher connection, Object[] splits, int streamId, ArrayList headers) {
        super("OkHttp %s Push Request[%s]", splits);
        this.kind = 0;
        this.connection = connection;
        this.streamId = streamId;
    }


    public PushEvent(Dispatcher connection, Object[] splits, int streamId, ArrayList headers, boolean finished) {
        super("OkHttp %s Push Headers[%s]", splits);
        this.kind = 1;
        this.connection = connection;
        this.streamId = streamId;
    }

    private final void cancelPushRequest() {
        // Dereferencing stateLock makes a null lock fail with NullPointerException before any
        // write.
        this.connection.stateLock.getClass();

        try {
            // If this write throws IOException the method returns at once and the stream stays in
            // the map.
            this.connection.writer.rstStream(this.streamId, 6);

            // Removal locks the connection object itself, so it is serialized with other code
            // synchronized on it.
            synchronized (this.connection) {
                this.connection.streams.remove(streamId);
            }
        } catch (IOException e) {
            return;
        }
    }

    private final void cancelPushHeaders() {
        this.connection.stateLock.getClass();

        try {
            this.connection.writer.rstStream(this.streamId, 6);

            synchronized (this.connection) {
                this.connection.streams.remove(streamId);
            }
        } catch (IOException e) {
            return;
        }
    }

    @Override
    public final void execute() {
        // Kinds 0 and 1 take identical paths; any other value removes the stream without writing a
        // reset.
        switch (this.kind) {
            case 0: {
                this.cancelPushRequest();
                return;
            }
            case 1: {
                this.cancelPushHeaders();
                return;
            }
            default: {
                this.connection.stateLock.getClass();

                synchronized (this.connection) {
                    this.connection.streams.remove(this.streamId);
                }

                return;
            }
        }
    }
}
