/*
 * Mutable holder of three ints.
 */
package unnamed;

public final class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Code 1 yields all zeros; any other code sets third to 25 and leaves first and second at 0.
     */
    public IntTriple(int i) {
        switch(i) {
        case 1:
            this.first = 0;
            this.second = 0;
            this.third = 0;
            break;
        default:
            this.third = 25;
        }

    }
}
