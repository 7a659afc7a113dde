// Stand-in for the MAVLink client's event queue: one background thread that runs the client's work in order.
package io.belvavik

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object BelvavikEventQueue {
    private val queue = Executors.newSingleThreadExecutor { task ->
        Thread(task, "belvavik-event-queue").apply { isDaemon = true }
    }

    fun executor(): Executor = queue
}
