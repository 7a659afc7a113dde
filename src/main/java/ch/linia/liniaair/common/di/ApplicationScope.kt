package ch.linia.liniaair.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This qualifier is used to annotate the application scope [CoroutineScope].
 *
 * The application scope is a [CoroutineScope] that is tied to the lifecycle of the application and outlive the activities.
 * As such, it is not recommended to use it to launch coroutines from an activity or a fragment.
 *
 * Instead, use the [viewModelScope] to launch coroutines from a view model.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
