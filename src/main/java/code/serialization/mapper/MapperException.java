/*
 * Checked exception for mapping failures. Each constructor passes its arguments straight to
 * Exception; GsonMapperImpl builds it from a message alone.
 */
package code.serialization.mapper;

public class MapperException extends Exception {

    public MapperException() {
    }

    public MapperException(String message) {
        super(message);
    }

    public MapperException(String message, Throwable cause) {
        super(message, cause);
    }

    public MapperException(Throwable cause) {
        super(cause);
    }

    public MapperException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
