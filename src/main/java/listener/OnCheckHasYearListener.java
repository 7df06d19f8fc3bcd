package listener;

/**
 * Told by the calendar view whether its date range reaches into the previous and the next year.
 */
public interface OnCheckHasYearListener {

    void onCheckHasYear(boolean lastYear, boolean nextYear);
}
