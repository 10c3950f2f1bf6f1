package unnamed;

import com.google.android.datatransport.Transformer;

import java.nio.charset.StandardCharsets;

/**
 * Library switch class: kind 11 turns a session event into the bytes sent, its JSON in UTF-8.
 */
public final class gg implements Transformer {
    public final int kind;
    public final Object owner;

    public gg(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(Object input) {
        return input.toString().getBytes(StandardCharsets.UTF_8);
    }
}
