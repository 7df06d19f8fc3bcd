package db;

/** Columns of the newsreadlib table (see DatabaseHelper). */
public final class NewsReadTable {
    public static final String[] PROJECTION = {"_id", "NEWS_READ_ID", "NEWS_READ_TIME"};

    private NewsReadTable() {
    }
}
