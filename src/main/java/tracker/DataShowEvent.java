/*
 * Carries one shown item's id, name, type, title, a boolean flag, an extra string and an index
 * through plain getter and setter pairs. Strings start null, the flag false and the index 0 until
 * set, and no setter checks or derives anything.
 */
package tracker;

/**
 * A piece of content shown to the user (exposure), handed to the trackers: its id, name, type, title,
 * position and extra data.
 */
public class DataShowEvent extends app.bean.NewsItem {
    private String id;
    private String name;
    private String type;
    private String title;
    private boolean flag;
    private String extra;
    /**
     * Stays 0 when unset, so an unset index can't be told apart from the first position.
     */
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
