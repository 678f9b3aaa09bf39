package code.utils.interfaces;

import com.vk.sdk.VKAccessToken;

public interface VKAccessTokenInterface {
    void todo(VKAccessToken vkAccessToken);
}
