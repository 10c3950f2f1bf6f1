package unnamed;

/** Receives the events an EventHost hands on (EventHost.handleEvent). */
public interface ForegroundListener {
}
