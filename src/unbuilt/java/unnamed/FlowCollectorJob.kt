/*
 * Runs one of three coroutine bodies, picked by mode when the job is constructed. Mode 0 reads a
 * channel until it closes and launches a ValueUpdateJob for each value it takes. Mode 1 runs once:
 * it may send the controller to "home" or bump a counter, then passes any initial value to a
 * callback. Mode 2 registers a LifecycleWorkObserver and suspends; when that suspension ends,
 * normally or by cancellation, the finally block cancels the job that was launched and removes the
 * observer.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.navOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

/**
 * Coroutine body with three behaviours selected by [mode]:
 * 0 launches an update for the newest value of a channel,
 * 1 runs the start-up navigation check,
 * 2 runs work while a lifecycle is at least in a given state.
 */
@Suppress("UNCHECKED_CAST")
class FlowCollectorJob private constructor(
    private val mode: Byte,
    private val initialValue: Int?,
    private val navController: NavController?,
    private val source: Any?,
    private val sink: Any?,
    private val owner: Any?,
    private val action: Any?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets up mode 1. The arguments are stored in these slots: readyCheck as source,
     * homeReselections as sink, dialogVisible as owner and onInitialValue as action.
     */
    constructor(
        initialValue: Int?,
        navController: NavController,
        readyCheck: Lazy<ReadyCheck>,
        dialogVisible: MutableState<Boolean>,
        homeReselections: MutableIntState,
        onInitialValue: (Int) -> Unit,
    ) : this(1, initialValue, navController, readyCheck, homeReselections, dialogVisible, onInitialValue)

    /**
     * Generic form used for modes 0 and 2, which need no initial value or NavController.
     */
    constructor(source: Any?, sink: Any?, owner: Any?, action: Any?, mode: Byte) :
        this(mode, null, null, source, sink, owner, action)

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> {
                val channel = source as ReceiveChannel<Any?>
                // The loop suspends between values and ends only when the channel is closed.
                for (item in channel) {
                    // Skip ahead to the newest pending value, if there is one
                    val latest = channel.tryReceive().getOrNull() ?: item
                    scope.launch(
                        block = ValueUpdateJob(
                            latest,
                            sink as ValueSink,
                            owner as MutableState<*>,
                            action as MutableState<*>,
                            1
                        )
                    )
                }
            }

            1 -> {
                val counter = sink as MutableIntState
                val controller = navController!!
                val ready = (source as Lazy<ReadyCheck>).value.isReady()
                // Navigation happens only when the check reports ready, no initial value was given
                // and the dialog is not showing.
                if (ready && initialValue == null) {
                    if (!(owner as MutableState<Boolean>).value) {
                        if (controller.currentDestination?.route != "home") {
                            controller.navigate("home", navOptions(NavOptionsSetup(controller, 2)))
                        } else {
                            // Already on home, so the reselection is recorded instead of
                            // navigating again.
                            counter.intValue++
                        }
                    }
                }
                // Runs whether or not the ready check passed.
                if (initialValue != null) {
                    (action as (Int) -> Unit)(initialValue)
                }
            }

            else -> {
                val lifecycle = source as Lifecycle
                // A destroyed lifecycle never moves again, so there is nothing to wait for.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                // These holders are shared with the observer, so the finally block can reach the
                // job it launched and the observer itself.
                val launchedJob = Ref.ObjectRef<Job?>()
                val observer = Ref.ObjectRef<LifecycleEventObserver?>()
                try {
                    val state = sink as Lifecycle.State
                    val parentScope = owner as CoroutineScope
                    val block = action as suspend CoroutineScope.() -> Unit
                    // The continuation is handed to the observer, and this call stays suspended
                    // until it is resumed or the caller is cancelled.
                    suspendCancellableCoroutine<Unit> { cont ->
                        val startEvent = when (state) {
                            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                            else -> null
                        }
                        // For INITIALIZED or DESTROYED, both events are null.
                        val cancelEvent = when (state) {
                            Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
                            Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
                            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
                            else -> null
                        }
                        // One mutex per registration is shared with the observer.
                        val mutex = Mutex()
                        val workObserver = LifecycleWorkObserver(
                            startEvent,
                            launchedJob,
                            parentScope,
                            cancelEvent,
                            cont,
                            mutex,
                            block
                        )
                        observer.element = workObserver
                        lifecycle.addObserver(workObserver)
                    }
                } finally {
                    // Runs on normal resumption and on cancellation, so no work or observer
                    // outlives this call.
                    launchedJob.element?.cancel(null)
                    observer.element?.let { lifecycle.removeObserver(it) }
                }
            }
        }
    }
}
