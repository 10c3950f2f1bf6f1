/*
 * Message class whose dispatch answers numbered requests against one shared default instance,
 * which the static block registers with the base class.
 */
package unnamed;

public final class GeneratedMessage
extends GeneratedMessageBase
{
	private static final GeneratedMessage DEFAULT_INSTANCE = new GeneratedMessage();

	private int bitField;
	private int count;
	private int version;
	private SettingsMessage2 schema;

	@Override
	public final Object dispatch(final int n, final GeneratedMessageBase generatedMessageBase) {
		// The request number is shifted down by one: 1 returns the byte 1, 3 the message info, 4 a
		// fresh instance, 5 a wrapper and 6 the default instance, while 2 and any other number
		// return null.
		switch (n - 1) {
		default: {
			return null;
		}
		case 4: {
			return new MessageWrapper(GeneratedMessage.DEFAULT_INSTANCE);
		}
		case 2: {
			return new RawMessageInfo(GeneratedMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
		}
		case 3: {
			return new GeneratedMessage();
		}
		case 0: {
			return (byte)1;
		}
		case 5: {
			return GeneratedMessage.DEFAULT_INSTANCE;
		}
		}
	}

	static {
		// The field initializer runs before this block, so DEFAULT_INSTANCE is already built when
		// it is registered.
		registerDefaultInstance(GeneratedMessage.class, GeneratedMessage.DEFAULT_INSTANCE);
	}
}
