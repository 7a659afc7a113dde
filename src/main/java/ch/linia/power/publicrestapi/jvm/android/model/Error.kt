package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param code A unique error code
 * @param developerMessage A short error message
 * @param userMessage A longer, user friendly, error message
 * @param details A collection of additional details providing further explanation.
 * @param correlationId To be used as reference by developers
 * @param meta JSON meta object present in some scenario with additional contextual information.
 */
@Serializable
public data class Error (

    @SerialName(value = "httpStatus")
    val httpStatus: kotlin.Long? = null,

    @SerialName(value = "retryable")
    val retryable: kotlin.Boolean? = null,

    /* A unique error code */
    @SerialName(value = "code")
    val code: kotlin.String? = null,

    /* A short error message */
    @SerialName(value = "developerMessage")
    val developerMessage: kotlin.String? = null,

    /* A longer, user friendly, error message */
    @SerialName(value = "userMessage")
    val userMessage: kotlin.String? = null,

    /* A collection of additional details providing further explanation. */
    @SerialName(value = "details")
    val details: kotlin.collections.List<ErrorDetailsInner>? = null,

    /* To be used as reference by developers */
    @SerialName(value = "correlationId")
    val correlationId: kotlin.String? = null,

    /* JSON meta object present in some scenario with additional contextual information. */
    @SerialName(value = "meta")
    val meta: kotlin.String? = null

)
