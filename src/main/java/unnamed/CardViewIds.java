/*
 * Holds four card view style ids as mutable public static ints, with no behavior.
 */
package unnamed;

public abstract class CardViewIds {
    public static int Base_CardView=2131951634;
    public static int CardView=2131951917;
    public static int CardView_Dark=2131951918;
    public static int CardView_Light=2131951919;
}
