/*
 * An item list with a fixed capacity of 5, plus first and last sample values.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleBuffer {
    public final ArrayList items = new ArrayList<>();
    public final int capacity = 5;
    public long firstSample = 0;
    public long lastSample = 0;
}
