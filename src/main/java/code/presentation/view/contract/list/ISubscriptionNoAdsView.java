/*
 * Item list view specialised to subscription offer structs, adding no methods of its own.
 */
package code.presentation.view.contract.list;

import code.model.response.subscription.offers.SubscriptionOfferStruct;
import code.presentation.view.base.ItemListView;

public interface ISubscriptionNoAdsView extends ItemListView<SubscriptionOfferStruct> {
}
