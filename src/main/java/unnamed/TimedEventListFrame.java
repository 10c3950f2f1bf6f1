/*
 * A jaudiotagger data-type list named TimedEventList, owned by an ETCO frame body. Each element it
 * creates is an EventTimingCode named TimedEvent that is tied to that same frame body.
 */
package unnamed;

import org.jaudiotagger.tag.id3.framebody.FrameBodyETCO;

public class TimedEventListFrame extends org.jaudiotagger.tag.datatype.AbstractDataTypeList {

    public TimedEventListFrame(TimedEventListFrame copyObject) {
        super(copyObject);
    }

    public TimedEventListFrame(FrameBodyETCO body) {
        super("TimedEventList", body);
    }

    @Override
    public final org.jaudiotagger.tag.datatype.AbstractDataType createListElement() {
        return new org.jaudiotagger.tag.datatype.EventTimingCode("TimedEvent", frameBody);
    }
}
