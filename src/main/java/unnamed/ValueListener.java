package unnamed;

/** A receiver of values as ResourceHolder, DelegateHolder and AlbumFragment name it; it declares no members. */
public interface ValueListener {
}
