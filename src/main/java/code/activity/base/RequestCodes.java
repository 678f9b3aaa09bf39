/*
 * Holds shared request-code constants for starting activities for a result.
 */
package code.activity.base;

public class RequestCodes {

    public static final int REQUEST_NEW_POLL = 444;
}
