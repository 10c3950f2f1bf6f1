package unnamed;

/**
 * Page change listener that ignores scroll progress.
 */
public abstract class BaseVectorCallback implements PageChangeListener {

    /**
     * Declared final, so subclasses never receive scroll progress.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
