/*
 * Dagger factory for MultipickerImpl. create returns one shared factory from a lazily loaded
 * holder class, while get and newInstance build a fresh picker on every call.
 */
package code.model.parceler.attachment.base.picker;

import dagger.internal.Factory;

public final class MultipickerImpl_Factory implements Factory<MultipickerImpl> {
  @Override
  public MultipickerImpl get() {
    return newInstance();
  }

  public static MultipickerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MultipickerImpl newInstance() {
    return new MultipickerImpl();
  }

  private static final class InstanceHolder {
    private static final MultipickerImpl_Factory INSTANCE = new MultipickerImpl_Factory();
  }
}
