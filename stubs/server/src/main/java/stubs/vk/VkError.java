// Stand-in for the VK API (stubs/): a VK API error ({"error":{"error_code","error_msg"}}).
package stubs.vk;

public final class VkError extends Exception {
    public final int code;

    public VkError(int code, String message) {
        super(message);
        this.code = code;
    }

    static VkError missing(String param) {
        return new VkError(100, "One of the parameters specified was missing or invalid: " + param + " is undefined");
    }

    static VkError denied() {
        return new VkError(15, "Access denied");
    }
}
