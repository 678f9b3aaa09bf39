package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkChat;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.service.vk.response.VkSearchMessagesResponse;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import h3.f;
import h3.i_2;
import h3.j_2;
import h3.k;
import h3.l;
import h3.o_2;
import h3.p_2;

import java.lang.reflect.Type;

public class VkSearchMessagesResponseDeserializer implements k<VkSearchMessagesResponse> {
    private f gson = new f();

    @Override
    public VkSearchMessagesResponse deserialize(l json, Type typeOfT, j_2 context) throws p_2 {
        try {
            // The base parse fills the response; entities are then appended from the raw
            // vk_entities array, where profiles, groups and chats are mixed and told apart by
            // "type".
            VkSearchMessagesResponse vkSearchMessagesResponse = gson.h(json, typeOfT);
            if (vkSearchMessagesResponse != null) {
                o_2 responseElement = ((o_2) json).q("response");
                // response is not null-checked; if it is absent, this throws and ends in
                // IllegalArgumentException.
                i_2 vkEntitiesArr = responseElement.p("vk_entities");
                if (vkEntitiesArr != null) {
                    for (l entityElement : vkEntitiesArr) {
                        o_2 entityObject = entityElement.c();
                        if (entityObject != null) {
                            l type = entityObject.o("type");
                            if (type != null) {
                                String _type = type.g();
                                if ("profile".equalsIgnoreCase(_type)) {
                                    // Each entity is parsed in its own try, so one bad entry is
                                    // logged and skipped without losing the rest.
                                    try {
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.g(entityElement, VkSimpleUser.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkSimpleUser" + entityElement, th);
                                    }
                                } else if (VkGroup.Type.GROUP.getFilter().equalsIgnoreCase(_type)
                                        || VkGroup.Type.EVENT.getFilter().equalsIgnoreCase(_type)
                                        || VkGroup.Type.PAGE.getFilter().equalsIgnoreCase(_type)) {
                                    try {
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.g(entityElement, VkGroup.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkGroup" + entityElement, th);
                                    }
                                } else {//chat
                                    try {
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.g(entityElement, VkChat.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkChat" + entityElement, th);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return vkSearchMessagesResponse;
        } catch (Throwable th) {
            // The cause is logged here, then rethrown without it.
            Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR VkSearchMessagesResponseDeserializer deserialize()", th);
            throw new IllegalArgumentException("Error parse doc: " + ToolsString.getToString(json));
        }
    }
}
