/*
 * Holds a download's type, its list of packet ranges and a timestamp; totalCount adds up the range
 * lengths.
 */
package unnamed;

import java.util.List;

public final class DownloadTask {

    public int type;

    public Object items;

    public long timestamp;

    public DownloadTask(int i, List<PacketRange> list, long h) {
        this.type = i;
        this.items = (Object)list;
        this.timestamp = h;
    }

    public int totalCount() {
        // items must hold a List of PacketRange, which the no-argument constructor never sets. An
        // empty list gives 0, and the int sum can overflow.
        List<PacketRange> list = (List<PacketRange>)this.items;
        int n = 0;
        for (PacketRange e : list) {
            n += e.length.intValue();
        }
        return n;
    }

    public DownloadTask() {}

}
