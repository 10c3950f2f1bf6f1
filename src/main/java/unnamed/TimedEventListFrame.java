package unnamed;

import org.jaudiotagger.tag.id3.framebody.FrameBodyETCO;

/**
 * Its list elements are TimedEventItem entries bound to the same frame body.
 */
public class TimedEventListFrame extends AbstractDataList {

    public TimedEventListFrame(TimedEventListFrame copyObject) {
        super(copyObject);
    }

    public TimedEventListFrame(FrameBodyETCO body) {
        super("TimedEventList", body);
    }

    @Override
    public final AbstractDataItem createListElement() {
        // Each new element shares this list's frameBody.
        return new TimedEventItem("TimedEvent", frameBody);
    }
}
