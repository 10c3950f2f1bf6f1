/*
 * Marker interface that is a coroutines Job and adds no members.
 */
package unnamed;

public interface MessageSink extends kotlinx.coroutines.Job {
}
