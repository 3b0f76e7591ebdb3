/*
 * Callbacks for the stages and final result of a long-running operation.
 */
package unnamed;

public interface StateListener {
    void onResult(boolean success, String message, String details);
    void onLoading();
    void onReady();
    void onError();
    void onCancel();
    void onRetry();
    void onClose();
}
