package code.service.vk.request.base;

import java.io.Serializable;

/**
 * A request the services receive as a Serializable payload; reset clears it for reuse.
 */
public abstract class BaseRequest implements Serializable {

    public abstract void reset();
}
