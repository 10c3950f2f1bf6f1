/*
 * Holds a zero constant; its static block also reads DefaultValues.value, which initializes that
 * class.
 */
package unnamed;

public abstract class Constants {
	public static final int ZERO;

	static {
		ZERO = 0;
		DefaultValue value = DefaultValues.value;
	}
}
