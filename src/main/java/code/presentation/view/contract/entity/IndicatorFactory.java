package code.presentation.view.contract.entity;

public final class IndicatorFactory {

    private IndicatorFactory() {
    }

    /**
     * The indicator an entity has unless it sets one: NONE, as in VkGroup and VkSimpleUser.
     */
    public static ISimpleEntity.TypeIndicator indicatorOf(ISimpleEntity entity) {
        return ISimpleEntity.TypeIndicator.NONE;
    }
}
