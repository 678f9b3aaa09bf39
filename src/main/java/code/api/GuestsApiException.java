/*
 * Unchecked exception that carries an int code alongside the usual message and cause; each
 * constructor mirrors a RuntimeException constructor and takes the code as its last argument.
 */
package code.api;

public class GuestsApiException extends RuntimeException {
    /**
     * Set once by each constructor.
     */
    private int code;

    public GuestsApiException(int code) {
        super();
        this.code = code;
    }

    public GuestsApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public GuestsApiException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public GuestsApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public GuestsApiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, int code) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.code = code;
    }
}
