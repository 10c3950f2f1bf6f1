package unnamed;

/** A flow read from the source l; h runs the block for one collection. */
public abstract class dR {
    public Gn l;

    public abstract Object h(RH block, rf continuation);
}
