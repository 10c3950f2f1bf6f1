package unnamed;

/** A flow: h collects it through the given block, l gives the source it reads. */
public interface uH {
    Object h(hp collector, rf continuation);

    Gn l();
}
