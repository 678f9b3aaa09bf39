/*
 * Lets a caller block until a request of the given priority is allowed to proceed.
 */
package code.service.vk;

public interface WaitingByPriority {

    void waiting(int priority);
}
