package backpress;

/**
 * Something that may consume the back key before its screen does.
 */
public interface BackPressHandler {

    /**
     * @return true when the back press was used up here (for example a full-screen video closed)
     */
    boolean handleBackPress();
}
