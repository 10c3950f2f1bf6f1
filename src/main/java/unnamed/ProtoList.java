package unnamed;

import java.util.List;

/** The list a repeated protocol-buffer field is read into. */
public interface ProtoList extends List<Object> {
}
