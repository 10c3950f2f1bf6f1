package unnamed;

/**
 * Marks the object a picker or slider reports its value changes to (HmsPicker: SleepTimerDialog;
 * SliderView: PlayerHolder). Each view casts it to the one type it is given.
 */
public interface OnValueChangedListener {
}
