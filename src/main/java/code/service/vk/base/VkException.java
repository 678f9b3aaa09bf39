/*
 * A checked exception that carries an integer code along with the usual message and cause; each
 * constructor passes its other arguments on to Exception unchanged.
 */
package code.service.vk.base;

public class VkException extends Exception {
    private int code;

    public int getCode() {
        return code;
    }

    public VkException(int code) {
        this.code = code;
    }

    public VkException(String message, int code) {
        super(message);
        this.code = code;
    }

    public VkException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public VkException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public VkException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, int code) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.code = code;
    }
}
