package unnamed;

public interface MessageSink extends Job {
}
