package share;

/**
 * Takes over sharing a WeChat mini program from the share dialog (NewShareAlertDialogRecyclerview);
 * without one the dialog shares it through ShareHelper itself.
 */
public interface ShareCallback {

    void onShareMiniProgram(String miniProgramId, String path, String shareUrl, String shareIcon,
                            String baseUrl, String shareTitle, String newsTitle);
}
