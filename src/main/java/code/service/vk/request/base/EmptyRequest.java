package code.service.vk.request.base;

/**
 * A request with no parameters.
 */
public class EmptyRequest extends BaseRequest {

    @Override
    public void reset() {
    }
}
