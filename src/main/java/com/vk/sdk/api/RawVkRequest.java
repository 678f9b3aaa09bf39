package com.vk.sdk.api;

/**
 * A VKRequest for the given method and parameters, sent as they are: the SDK puts its own API
 * version over a "v" the caller passed, so that "v" is put back.
 */
public class RawVkRequest extends VKRequest {

    public RawVkRequest(String method, VKParameters parameters) {
        super(method, parameters);
    }

    @Override
    public VKParameters getPreparedParameters() {
        VKParameters prepared = super.getPreparedParameters();
        Object version = getMethodParameters().get(VKApiConst.VERSION);
        if (version != null) {
            prepared.put(VKApiConst.VERSION, version);
        }
        return prepared;
    }
}
