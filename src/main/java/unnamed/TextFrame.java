/*
 * Frame that holds a single String, built from a frame id plus either the text or a ByteBuffer
 * handed to the superclass. Method a reads the text from a buffer through an xC header and a yC, b
 * encodes it with XR.c, and s returns that same charset.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class TextFrame extends SC implements hU {

	public String text;

	@Override
	public final String toString() {
		return text;
	}

	public TextFrame(String frameId, String text) {
		super(frameId);
		this.text = text;
	}

	public TextFrame(String frameId, ByteBuffer data) {
		super(frameId, data);
	}

	@Override
	public void a(ByteBuffer bb) {
		final xC id3v2FrameHeader = new xC();
		id3v2FrameHeader.g(bb);
		final yC box = new yC(id3v2FrameHeader, bb);
		text = box.c;
	}

	@Override
	public byte[] b() {
		return text.getBytes(XR.c);
	}

	@Override
	public final Charset s() {
		return XR.c;
	}

	@Override
	public EC c() {
		return EC.TEXT;
	}

	@Override
	public final String x() {
		return text;
	}

	@Override
	public final boolean isEmpty() {
		// Whitespace-only text counts as empty, so "  " is empty.
		return text.trim().equals("");
	}
}
