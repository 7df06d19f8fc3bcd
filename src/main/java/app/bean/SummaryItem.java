package app.bean;

/**
 * The Class SummaryItem.
 */
public class SummaryItem extends TimedBean {
    private String summary;
    /**
     * Both fields start null; the creation time is kept by TimedBean.
     */
    private String title;

    /**
     * Gets the summary.
     *
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
