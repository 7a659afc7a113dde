package ch.linia.liniaair.common.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Binary retention keeps it in class files but not visible through reflection.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
/**
 * Marks APIs that are using the DJI interface.
 */
annotation class DJIsdk
