package ch.linia.liniaair.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This qualifier is used to annotate the IO scheduler [CoroutineDispatcher].
 *
 * The IO scheduler is used for IO operations like network requests or local database queries.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
