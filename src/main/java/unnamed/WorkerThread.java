package unnamed;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The accept loop of the local HTTP server: every connection is handed to a
 * ServerConnectionHandler (mode 1 media, 0 artwork) on its own thread, until the socket closes.
 */
public final class WorkerThread extends Thread {
    public final int mode;
    public final MediaHttpServer server;

    public WorkerThread(int mode, MediaHttpServer server) {
        super("Music Server");
        this.mode = mode;
        this.server = server;
    }

    @Override
    public void run() {
        ServerSocket serverSocket = server.serverSocket;
        while (serverSocket != null && !serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new ServerConnectionHandler(server.service, socket, ++server.requestCount, mode);
            } catch (IOException e) {
                return;
            }
        }
    }
}
