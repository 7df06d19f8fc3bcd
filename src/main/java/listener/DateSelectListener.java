package listener;

/**
 * Given with a month page's selected day (MonthPagerAdapter, MonthView). Callers pass null and
 * nothing is called on it, so the type has no members.
 */
public interface DateSelectListener {
}
