/*
 * Wraps a downstream collector and forwards every product type except UNRECOGNIZED, so
 * unrecognized values never reach the wrapped collector.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.product.ProductType
import kotlinx.coroutines.flow.FlowCollector

class ProductTypeFilterCollector(
    private val collector: FlowCollector<ProductType>
) : FlowCollector<ProductType> {
    override suspend fun emit(value: ProductType) {
        if (value != ProductType.UNRECOGNIZED) collector.emit(value)
    }
}
