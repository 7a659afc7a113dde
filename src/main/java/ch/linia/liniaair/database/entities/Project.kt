/*
 * Stores a user's project graph and mission-to-node map; the companion class flattens the Guava
 * network into plain sets and rebuilds it.
 */
package ch.linia.liniaair.database.entities

import com.google.common.graph.Network
import com.google.common.graph.NetworkBuilder

data class Project(
    val id: String,
    val userId: String,
    val graph: Network<String, String>,
    val missionToNodeMapping: Map<String, String>
) {
    companion object {
        data class GraphDataClass(val nodes: Set<String>, val edges: Set<Triple<String, String, String>>) {
            /**
             * Each edge becomes a (nodeU, nodeV, edgeId) triple, which toNetwork uses to re-add
             * it.
             */
            constructor(network: Network<String, String>) : this(
                network.nodes(),
                network.edges().map { network.incidentNodes(it).let { incidentNodes -> Triple(incidentNodes.nodeU(), incidentNodes.nodeV(), it) } }.toSet()
            )

            fun toNetwork(): Network<String, String> {
                return NetworkBuilder.undirected()
                    .allowsSelfLoops(true)
                    .allowsParallelEdges(true)
                    .build<String, String>().apply {
                        // Nodes go in first so that nodes without edges survive the round trip.
                        nodes.forEach { addNode(it) }
                        edges.forEach { addEdge(it.first, it.second, it.third) }
                    }
            }
        }
    }
}
