package unnamed;

public interface PageChangeListener {
   void onPageSelected(int index);

   void onPageScrolled(int index, float position, int offset);

   void onPageScrollStateChanged(int index);
}
