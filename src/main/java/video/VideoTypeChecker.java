package video;

/**
 * The kinds of a "视频" column by its videoType: 0 is a plain video list, 2 a TV-cast column that
 * opens the TV-cast detail player (as ColumnGridAdapter's taps do).
 */
public class VideoTypeChecker {
    public static final int TYPE_LIST = 0;
    public static final int TYPE_TV_CAST = 2;
    private static final VideoTypeChecker INSTANCE = new VideoTypeChecker();

    public static VideoTypeChecker getInstance() {
        return INSTANCE;
    }

    /** Whether a column of this videoType shows the TV-cast detail player instead of a video list. */
    public boolean isVideoDetailType(int videoType) {
        return videoType == TYPE_TV_CAST;
    }

    public boolean isVideoType(int videoType) {
        return isVideoDetailType(videoType);
    }
}
