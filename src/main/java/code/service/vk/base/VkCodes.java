/*
 * Holds shared constants: result codes, payload kinds, intent extra keys for requests and results,
 * and the identifiers of the VK app.
 */
package code.service.vk.base;

public class VkCodes {
    /**
     * SUCCESS and FAILURE are the values written under REQUEST_RESULT_CODE by publishResult and
     * publishError.
     */
    public static final int SUCCESS = +1;
    public static final int FAILURE = -1;

    public static final int PAYLOAD_ITEM = +1;
    public static final int PAYLOAD_LIST = +2;

    public static final String VK_APP_PACKAGE = "com.vkontakte.android";
    public static final String VK_APP_AUTH_ACTION = "com.vkontakte.android.action.SDK_AUTH";

    /**
     * Request intents carry the VkLoadRequest code and payload under these keys; result broadcasts
     * use the REQUEST_RESULT keys below.
     */
    public static final String REQUEST_CODE = "REQUEST_REQUEST_CODE";
    public static final String REQUEST_PAYLOAD = "REQUEST_REQUEST_PAYLOAD";

    public static final String REQUEST_RESULT_CODE = "REQUEST_RESULT_CODE";
    public static final String REQUEST_RESULT_PAYLOAD = "REQUEST_RESULT_PAYLOAD";
    public static final String REQUEST_RESULT_PAYLOAD_TYPE = "REQUEST_RESULT_PAYLOAD_TYPE";

    public static final double NEW_MESSAGE_LONG_POLL_EVENT_CODE = 4;

}
