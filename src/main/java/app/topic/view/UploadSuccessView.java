package app.topic.view;

/**
 * Single callback signalling that an upload succeeded.
 */
public interface UploadSuccessView {

    public void onUploadSuccess();
}
