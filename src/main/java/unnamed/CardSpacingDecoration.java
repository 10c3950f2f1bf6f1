package unnamed;

/**
 * The card spacing of the artist grid; the same gaps as the album grid.
 */
public class CardSpacingDecoration extends SpacingDecoration {
    public CardSpacingDecoration(int spacing) {
        super(spacing);
    }
}
