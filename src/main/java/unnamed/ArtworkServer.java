package unnamed;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.music.MusicService;

import java.io.IOException;
import java.net.ServerSocket;
import java.io.UnsupportedEncodingException;

/**
 * The local artwork server for Android Auto: the car loads album and artist pictures of the media
 * browser from http://host:port/album/<hex of "album%^%artist"> and /artist/<hex of name>
 * (ServerConnectionHandler mode 0 serves them). Runs while a car is connected.
 */
public final class ArtworkServer {
    public final MediaHttpServer server;

    public ArtworkServer(MusicService service) {
        this.server = new MediaHttpServer(service);
        this.server.port = 8090;
    }

    public void start() {
        while (server.serverSocket == null) {
            try {
                server.serverSocket = new ServerSocket(server.port);
            } catch (IOException e) {
                server.port++;
            }
        }
        server.acceptThread = new WorkerThread(0, server);
        server.acceptThread.setDaemon(true);
        server.acceptThread.start();
    }

    public void stop() {
        server.stop();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.port;
    }

    public String getAlbumUrl(Album album) throws UnsupportedEncodingException {
        String key = (album.name == null ? "" : album.name) + "%^%" + (album.folder == null ? "" : album.folder);
        return getBaseUrl() + "/album/" + AppHelper.toBigIntegerHex(key);
    }

    public String getArtistUrl(Artist artist) throws UnsupportedEncodingException {
        String name = artist.name == null ? "" : artist.name;
        return getBaseUrl() + "/artist/" + AppHelper.toBigIntegerHex(name);
    }
}
