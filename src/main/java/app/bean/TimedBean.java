package app.bean;

/**
 * 产生事件的时间类
 * 每次new新的对象，都设为当前时间
 * @see NewsItem
 */
public abstract class TimedBean {

    /**
     * Set once per instance at construction, in milliseconds since the epoch, and never changed
     * afterwards.
     */
    private long createdAt = System.currentTimeMillis();

    /**
     * Instantiates a new timed bean.
     */
    public TimedBean() {
    }
}
