package listener;

/**
 * Told by the calendar view how many day rows the shown month takes.
 */
public interface OnLineCountListener {

    void onLineCountChanged(int count, int line);
}
