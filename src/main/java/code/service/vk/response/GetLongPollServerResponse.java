package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.LongPollServer;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * messages.getLongPollServer: {"response": {key, server, ts, pts}}.
 */
public class GetLongPollServerResponse extends VkMapperItemResponse<LongPollServer> {
}
