/*
 * Collects w frames in a LinkedHashSet, which keeps insertion order and drops duplicates, and
 * implements hU over them. Its id joins each frame's l; its charset comes from the first frame's
 * encoding byte; and x joins the first frame's text with a date frame's text.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashSet;

import org.jaudiotagger.tag.id3.framebody.FrameBodyTDAT;

public final class FrameValueList implements hU {
    public final LinkedHashSet frames = new LinkedHashSet<>();

    public final void addFrame(w frame) {
        this.frames.add(frame);
    }

    @Override
    public final String getId() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.frames.iterator();
        while (it.hasNext()) {
            sb.append(((w) it.next()).l);
        }
        return sb.toString();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean q() {
        return true;
    }

    @Override
    public final Charset s() {
        // Throws NoSuchElementException when no frame was added.
        byte encoding = ((w) this.frames.iterator().next()).k.F();
        return zU.g().f(encoding);
    }

    @Override
    public final byte[] v() throws UnsupportedEncodingException {
        throw new UnsupportedEncodingException();
    }

    // Builds a date from the first frame's text and the DDMM text of the date frame.
    @Override
    public final String x() {
        // Needs at least two frames and reads only the first two. A second text of "1503" after
        // "2020" gives "2020-03-15"; any length other than 4 leaves just the first text.
        StringBuilder sb = new StringBuilder();
        Iterator it = this.frames.iterator();
        sb.append(((w) it.next()).k.A());
        w frame = (w) it.next();
        if (frame.k.A().length() == 4) {
            sb.append("-");
            sb.append(frame.k.A().substring(2, 4));
            FrameBodyTDAT dateBody = (FrameBodyTDAT) frame.k;
            dateBody.getClass();
            sb.append("-");
            sb.append(frame.k.A().substring(0, 2));
        }
        return sb.toString();
    }
}
