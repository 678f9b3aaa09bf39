package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkDoc;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import h3.f;
import h3.j_2;
import h3.k;
import h3.l;
import h3.p_2;

import java.lang.reflect.Type;

public class VkDocDeserializer implements k<VkDoc> {
    private f gson = new f();

    @Override
    public VkDoc deserialize(l json, Type typeOfT, j_2 context) throws p_2 {
        try {
            VkDoc vkDoc = gson.h(json, typeOfT);
            l preview = json.c().o("preview");
            // preview and photo are optional; without them src keeps whatever the plain parse set.
            if (preview != null) {
                l photo = preview.c().o("photo");
                if (photo != null) {
                    // Size letters are passed in priority order, along with a fallback image URL.
                    vkDoc.setSrc(Tools.parseAndGetPrioritySizeSrcFromArray(
                            photo.c().p("sizes"),
                            new String[]{"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                            "http://vk.com/images/m_noalbum.png"));
                }
            }
            return vkDoc;
        } catch (Throwable th) {
            // Any failure becomes IllegalArgumentException; the original cause is not attached.
            throw new IllegalArgumentException("Error parse doc: " + ToolsString.getToString(json));
        }
    }
}
