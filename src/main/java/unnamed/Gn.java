package unnamed;

/** A flow value source as ResourceHolder and ActionHandler name it; it declares no members. */
public interface Gn {
}
