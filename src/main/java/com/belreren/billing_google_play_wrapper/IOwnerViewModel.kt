package com.belreren.billing_google_play_wrapper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A screen that keeps the billing view model (its store) and observes it (its lifecycle).
 */
interface IOwnerViewModel : ViewModelStoreOwner, LifecycleOwner
