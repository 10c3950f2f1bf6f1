package unnamed;

public interface ResultListener2 {
    void onStatus(PlaybackEvent event);
    void onResult(IndexedTimestamp timestamp);
}
