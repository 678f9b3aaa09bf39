/*
 * Contract every view provides: toggling controls with a status code (progress 0, success 1, error
 * -1) and showing a message flagged as success or not.
 */
package code.presentation.view.base;

public interface BasicView {

    public static final int CONTROLS_CODE_PROGRESS = 0;
    public static final int CONTROLS_CODE_SUCCESS = 1;
    public static final int CONTROLS_CODE_ERROR = -1;

    void enableControls(boolean enable, int code);

    void showMessage(String message, boolean success);
}
