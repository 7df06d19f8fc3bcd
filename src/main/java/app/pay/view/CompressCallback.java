package app.pay.view;

/**
 * The screen that hands a pay result URL to PayHelper. PayHelper keeps it but calls nothing on it,
 * so the type has no members.
 */
public interface CompressCallback {
}
