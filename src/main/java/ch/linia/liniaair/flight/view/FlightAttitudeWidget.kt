/*
 * A compound view that shows the drone's altitude, speed and pitch as formatted text and turns a
 * compass image to the heading. Outside the layout editor it collects four flows from the injected
 * drone manager on the main thread, merges them into a WidgetState and writes each snapshot into
 * the bindings. That collection lives in a scope owned by this view and ends when the view leaves
 * the window. In the layout editor it shows fixed sample values and never touches the drone
 * manager.
 */
package ch.linia.liniaair.flight.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.linia.liniaair.R
import ch.linia.liniaair.databinding.FlightAttitudeBinding
import ch.linia.liniaair.drone.droneManager.DroneManagerMAVLink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FlightAttitudeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_FlightAttitudeWidget(context, attrs, defStyleAttr) {

    @Inject
    lateinit var droneManager: DroneManagerMAVLink

    val binding: FlightAttitudeBinding =
        FlightAttitudeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A SupervisorJob, so a failure in one child coroutine does not cancel the scope's other
     * children.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    init {
        // The editor preview takes this branch, so the uninitialised droneManager is never read
        // there.
        if (isInEditMode) {
            with(binding) {
                altitude.text = "100 m"
                speed.text = "4.6 m/s"
                pitch.text = "46°"
                compassHeading.rotation = 45f

            }
        } else {
            scope.launch {
                // combine emits nothing until each of the four flows has produced a value. After
                // that, any single change emits again, paired with the latest values of the other
                // three.
                combine(
                    droneManager.altitude,
                    droneManager.speed,
                    droneManager.heading,
                    droneManager.pitch
                ) { altitude, speed, heading, pitch ->
                    WidgetState(altitude, speed, heading, pitch)
                }
                    .collect {
                        with(binding) {
                            altitude.text = context.getString(R.string.altitude, it.altitude)
                            speed.text = context.getString(R.string.speed, it.speed)
                            // View rotation is in degrees clockwise, so a heading of 45.0 turns
                            // the compass image a quarter of the way to 90.
                            compassHeading.rotation = it.heading.toFloat()
                            pitch.text = context.getString(R.string.pitch, it.pitch)
                        }
                    }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the collector. Launching only happens in init, so no new updates are started
        // for this instance afterwards.
        job.cancel()
    }

    /**
     * This holds one snapshot of the latest values from the four flows. Only altitude may be null.
     */
    data class WidgetState(
        val altitude: Double?,
        val speed: Float,
        val heading: Double,
        val pitch: Float
    )

}
