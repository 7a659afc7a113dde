package ch.linia.liniaair.common.di

import android.content.Context
import androidx.work.WorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Module that provides application-wide services.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    /**
     * App is the WorkManager configuration provider, so the instance uses the Hilt worker factory.
     */
    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)

    /**
     * With the Kotlin module, so data classes without a default constructor can be read.
     */
    @Provides
    @Singleton
    fun providesMapper(): ObjectMapper = jacksonObjectMapper()
}
