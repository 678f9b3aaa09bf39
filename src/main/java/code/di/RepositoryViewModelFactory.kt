/*
 * Builds the two billing view models around one BillingRepository passed in at construction, so
 * every model this factory creates shares that repository.
 */
package code.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import code.billingKtx.CoinsBillingViewModel
import code.billingKtx.DisableAdsSubscriptionBillingViewModel

import com.belreren.billing_google_play_wrapper.BillingRepository

class RepositoryViewModelFactory(private val billingRepository : BillingRepository) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>) : T {
        return when {
            // isAssignableFrom is true when the requested class is this view model or one of its
            // supertypes, so a request for plain ViewModel also lands here and gets a
            // CoinsBillingViewModel.
            modelClass.isAssignableFrom(CoinsBillingViewModel::class.java) -> {
                CoinsBillingViewModel(billingRepository) as T
            }
            modelClass.isAssignableFrom(DisableAdsSubscriptionBillingViewModel::class.java) -> {
                DisableAdsSubscriptionBillingViewModel(billingRepository) as T
            }
            else -> {
                // Any other class fails loudly instead of returning an unusable instance.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
