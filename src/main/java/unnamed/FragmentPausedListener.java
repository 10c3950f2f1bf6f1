package unnamed;

/**
 * A listener told when a fragment pauses; FragmentRegistry keeps it while it waits and while it is
 * active (TaggedRunnable kind 9 drops it from both).
 */
public interface FragmentPausedListener {
    void onFragmentPaused();
}
