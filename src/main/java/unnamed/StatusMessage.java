/*
 * Keeps one default instance, created and registered with ig0.d when the class loads, and answers
 * h by op code with fixed objects built around it.
 */
package unnamed;

public final class StatusMessage extends ig0 {

    private static final StatusMessage DEFAULT_INSTANCE;

    private int firstValue;

    private int secondValue;

    private int thirdValue;

    private int fourthValue;

    private int fifthValue;

    static {
        StatusMessage status = new StatusMessage();
        DEFAULT_INSTANCE = status;
        ig0.d(StatusMessage.class, status);
    }

    @Override
    public final Object h(int op, ig0 message) {
        // Ops map as follows: 1 gives byte 1, 3 gives a Tg0 over the default with a six-slot array
        // holding v60.H in its fifth slot, 4 a new instance, 5 an e80 around the default, and 6
        // the default itself. Any other op, 2 included, gives null.
        int i = op - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    return null;
                }
                return new e80(DEFAULT_INSTANCE);
            }
            return new StatusMessage();
        }
        StatusMessage instance = DEFAULT_INSTANCE;
        Object[] objArr = new Object[6];
        objArr[0] = "";
        objArr[1] = "";
        objArr[2] = "";
        objArr[3] = "";
        objArr[4] = v60.H;
        objArr[5] = "";
        return new Tg0(instance, "", objArr);
    }
}
