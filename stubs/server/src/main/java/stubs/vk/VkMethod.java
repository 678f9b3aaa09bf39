// Stand-in for the VK API (stubs/): one VK API method; it returns what goes into {"response": ...}.
package stubs.vk;

public interface VkMethod {
    Object call(P p) throws VkError;
}
