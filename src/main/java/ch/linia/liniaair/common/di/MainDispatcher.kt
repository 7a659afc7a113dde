package ch.linia.liniaair.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This qualifier is used to annotate the main scheduler [CoroutineDispatcher].
 *
 * The main scheduler is used for operations that need to be executed on the UI thread.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
