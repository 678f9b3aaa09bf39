package code.service.vk.base;

import i3.c_2;

public class VkSimpleError {
    public Data getError() {
        return error;
    }

    public static class Data {
        @c_2("error_code")
        private int code;
        @c_2("error_msg")
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Code 5 with message "x" gives "5: x"; a null message is printed as "null".
         */
        public String getFormattedMessage(){
            return code + ": " + message;
        }
    }

    private Data error;
}
