package picker;

/**
 * Receives the media that the user picked in the media picker.
 */
public interface MediaSelectListener {

    void onSelectFinish(PickerResult.PickedMedia result);
}
