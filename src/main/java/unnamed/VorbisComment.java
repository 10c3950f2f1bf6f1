/*
 * Tag frame holding one key=value comment, where type selects the encoding and the validation.
 * Type 0 encodes both key and value with Charsets.primary, and other types encode the value with
 * Charsets.secondary. The constructors uppercase the key and set valid from a list of accepted
 * names. toBytes writes a 4-byte little-endian length, then the key, '=' and the value.
 */
package unnamed;

import java.nio.charset.Charset;

public final class VorbisComment
implements Frame
{
	public final int type;
	/**
	 * These fields are public and mutable. valid is set only by the constructor or by validateKey,
	 * and is not recomputed when key is reassigned.
	 */
	public String key;
	public String value;
	public boolean valid;

	@Override
	public final String getId() {
		// Both branches return the same field. Type changes only the encoding, the charset, how
		// isEmpty treats null and the constructor's validation.
		switch (this.type) {
		default: {
			return this.key;
		}
		case 0: {
			return this.key;
		}
	}
	}

	@Override
	public final byte[] toBytes() {
		switch (this.type) {
		default: {
			final byte[] array = new byte[4];
			final byte[] bytes = this.key.getBytes(Charsets.primary);
			final byte[] bytes2 = this.value.getBytes(Charsets.secondary);
			// The output holds 4 bytes of length prefix, the key bytes, 1 byte for '=' and the
			// value bytes, and the prefix counts only the last three parts. With a 5-byte key and
			// a 2-byte value, n is 8 and the array holds 12 bytes.
			final byte[] array2 = new byte[bytes.length + 5 + bytes2.length];
			final int n = bytes.length + 1 + bytes2.length;
			// The length is written least significant byte first, so n = 8 becomes 08 00 00 00.
			array[3] = (byte)((n & 0xFF000000) >> 24);
			array[2] = (byte)((n & 0xFF0000) >> 16);
			array[1] = (byte)((n & 0xFF00) >> 8);
			array[0] = (byte)(n & 0xFF);
			System.arraycopy(array, 0, array2, 0, 4);
			System.arraycopy(bytes, 0, array2, 4, bytes.length);
			// 61 is the ASCII code of '='.
			array2[bytes.length + 4] = 61;
			System.arraycopy(bytes2, 0, array2, bytes.length + 5, bytes2.length);
			return array2;
		}
		case 0: {
			final byte[] array3 = new byte[4];
			final String key = this.key;
			final Charset primary = Charsets.primary;
			final byte[] bytes3 = key.getBytes(primary);
			// Type 0 encodes the value with the same primary charset as the key.
			final byte[] bytes4 = this.value.getBytes(primary);
			final byte[] array4 = new byte[bytes3.length + 5 + bytes4.length];
			final int n2 = bytes3.length + 1 + bytes4.length;
			array3[3] = (byte)((n2 & 0xFF000000) >> 24);
			array3[2] = (byte)((n2 & 0xFF0000) >> 16);
			array3[1] = (byte)((n2 & 0xFF00) >> 8);
			array3[0] = (byte)(n2 & 0xFF);
			System.arraycopy(array3, 0, array4, 0, 4);
			System.arraycopy(bytes3, 0, array4, 4, bytes3.length);
			array4[bytes3.length + 4] = 61;
			System.arraycopy(bytes4, 0, array4, bytes3.length + 5, bytes4.length);
			return array4;
		}
	}
	}

	@Override
	public final boolean isValid() {
		switch (this.type) {
		default: {
			return this.valid;
		}
		case 0: {
			return this.valid;
		}
	}
	}

	@Override
	public final String getValue() {
		switch (this.type) {
		default: {
			return this.value;
		}
		case 0: {
			return this.value;
		}
	}
	}

	@Override
	public final String toString() {
		switch (this.type) {
		default: {
			return this.value;
		}
		case 0: {
			return this.value;
		}
	}
	}

	@Override
	public final boolean isEmpty() {
		switch (this.type) {
		default: {
			// Throws NullPointerException when value is null, as it is after the no-argument
			// constructor. The type 0 branch returns false instead.
			return this.value.equals("");
		}
		case 0: {
			return "".equals(this.value);
		}
	}
	}

	@Override
	public final Charset getCharset() {
		switch (this.type) {
		default: {
			// Matches the charset that toBytes uses for the value in each branch.
			return Charsets.secondary;
		}
		case 0: {
			return Charsets.primary;
		}
	}
	}

	public final void validateKey() {
		// Compares against the VorbisField names and expects the key to be uppercased already. A
		// null key throws NullPointerException.
		this.valid = (this.key.equals(VorbisField.TITLE.fieldName) || this.key.equals(VorbisField.ALBUM.fieldName) || this.key.equals(VorbisField.ARTIST.fieldName) || this.key.equals(VorbisField.GENRE.fieldName) || this.key.equals(VorbisField.TRACKNUMBER.fieldName) || this.key.equals(VorbisField.DATE.fieldName) || this.key.equals(VorbisField.DESCRIPTION.fieldName) || this.key.equals(VorbisField.COMMENT.fieldName));
	}

	public VorbisComment(final int type, final String key, final String s) {
		this.type = type;
		switch (type) {
		case 1: {
			// Type 1 validates through validateKey against the VorbisField names. Every other
			// type, including 0, is checked against the literal list below instead.
			this.key = key.toUpperCase();
			this.value = s;
			this.validateKey();
			return;
		}
		default: {
			final String upperKey = key.toUpperCase();
			this.key = upperKey;
			this.value = s;
			this.valid = upperKey.equals("TITLE") || upperKey.equals("ALBUM") || upperKey.equals("ARTIST") || upperKey.equals("GENRE")
					|| upperKey.equals("YEAR") || upperKey.equals("COMMENT") || upperKey.equals("TRACK");
			return;
		}
	}
	}

	public VorbisComment() {
		// Leaves key and value null, so toBytes throws NullPointerException until both are
		// assigned, and valid stays false until validateKey runs.
		this.type = 1;
	}
}
