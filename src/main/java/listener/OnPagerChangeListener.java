package listener;

/**
 * Told by the calendar view when its month pager moves: the new and the previous month page, and
 * on a change also the shown date as {year, month, day}.
 */
public interface OnPagerChangeListener {

    void onPagerPosition(int currMonth, int frontMonth);

    void onPagerChanged(int[] currDate, int currMonth, int frontMonth);
}
