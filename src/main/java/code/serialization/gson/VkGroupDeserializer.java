package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkGroupCounters;

import h3.f;
import h3.j_2;
import h3.k;
import h3.l;
import h3.o_2;
import h3.p_2;

import java.lang.reflect.Type;

public class VkGroupDeserializer implements k<VkGroup> {

    private f gson = new f();

    /**
     * Never throws. If the main parse fails, a default VkGroup is returned; if only counters fail,
     * the parsed group comes back without counters.
     */
    @Override
    public VkGroup deserialize(l json, Type typeOfT, j_2 context) throws p_2 {
        VkGroup result =  new VkGroup();
        try {
            result = gson.h(json, typeOfT);
            //try parse counters
            o_2 jobj = json.c();
            if (jobj != null && jobj.o("counters") != null) {
                l counters = jobj.o("counters");
                // Two shapes are handled. For the second, only element 0 is parsed, an empty one
                // is skipped, and a failure there leaves counters unset.
                if (counters.k()) {
                    VkGroupCounters vkCounters = gson.g(counters, VkGroupCounters.class);
                    result.setCounters(vkCounters);
                } else if (counters.h()) {
                    if (counters.b().size() > 0) {
                        try {
                            VkGroupCounters vkCounters = gson.g(counters.b().n(0), VkGroupCounters.class);
                            result.setCounters(vkCounters);
                        } catch (Throwable th) {
                            //nothing
                        }
                    }
                }
            }
        } catch (Throwable th) {
            //nothing
        }
        return result;
    }
}
