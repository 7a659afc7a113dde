/*
 * A flow that, each time it is collected, collects its upstream through
 * ProductTypeFilterCollector, so downstream sees only product types other than UNRECOGNIZED.
 */
package ch.linia.liniaair.drone.dronePayloadManager

import dji.sdk.keyvalue.value.product.ProductType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductTypeFilteredFlow(
    private val upstream: Flow<ProductType>
) : Flow<ProductType> {
    override suspend fun collect(collector: FlowCollector<ProductType>) {
        upstream.collect(ProductTypeFilterCollector(collector))
    }
}
