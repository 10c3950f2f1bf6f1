package unnamed;

/**
 * The connection of the measurement service client to its remote service. connecting is set
 * while a bind is under way (TaggedRunnable kind 22 clears it).
 */
public final class ServiceHolder {
    public final MeasurementServiceClient client;
    public boolean connecting;

    public ServiceHolder(MeasurementServiceClient client) {
        this.client = client;
    }
}
