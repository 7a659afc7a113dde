package ch.linia.liniaair.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This qualifier is used to annotate the default scheduler [CoroutineDispatcher].
 *
 * The default scheduler is used for CPU-intensive operations like sorting large lists.
 *
 * Most of the time, the more specific [IoDispatcher] or [MainDispatcher] should be used instead as we are mostly working
 * with IO operations.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
