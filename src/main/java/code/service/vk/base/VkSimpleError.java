/*
 * Maps a JSON error object, filled by Gson, holding an error code and message under the keys
 * error_code and error_msg.
 */
package code.service.vk.base;

import com.google.gson.annotations.SerializedName;

public class VkSimpleError {
    public Data getError() {
        return error;
    }

    public static class Data {
        @SerializedName("error_code")
        private int code;
        @SerializedName("error_msg")
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Joins the code and message, so code 5 with message "denied" gives "5: denied".
         */
        public String getFormattedMessage(){
            return code + ": " + message;
        }
    }

    private Data error;
}
