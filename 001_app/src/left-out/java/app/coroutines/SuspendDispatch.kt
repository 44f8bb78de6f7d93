/*
 * Runs many unrelated suspend bodies from one SuspendLambda class, and caseId picks which body an
 * instance runs. Calling invoke makes a fresh copy through create, which keeps caseId and state
 * (and label for cases 2, 3 and 14), then starts that copy's invokeSuspend with Unit.
 * invokeSuspend branches first on caseId and then on label. Label 0 is the first entry, and the
 * label set just before a suspending call says where the resume continues. Any other label throws
 * IllegalStateException. For each case, state holds the captured receiver and is cast to the type
 * that case expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.convert.KindConverter
import app.devicecheck.TestUpdateFlow
import app.flow.PermissionFlow
import app.flow.EventReducer
import app.flow.ReceiveProcessor
import app.flow.ReducerState
import app.lordetor.DeviceTestController
import app.device.AudioRecorder
import camera.core.DecayController
import diagnostic.model.SharedChannels

/**
 * Acts as a two-argument function in which p2 must be a Continuation, because invoke and create
 * cast it without a check; p1 only matters for case 1.
 */
class SuspendDispatch : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body to run; any value outside 0 to 17 becomes 18 when create copies the
     * instance, and 18 runs the final else branch.
     */
    val caseId: Int
    /**
     * Holds the receiver each case casts on entry; case 1 keeps the scope here and writes it back
     * before every suspension.
     */
    var state: Any? = null

    // Resume label; cases 2, 3 and 14 never suspend and keep their captured index here instead.
    var label: Int = 0

    /**
     * Used by create for case 1, which passes arity 2; state is left null here and set by create
     * afterwards.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseId = 1
    }

    /**
     * The block must really be a SuspendLambda, because the cast here throws ClassCastException
     * for any other Function1.
     */
    constructor(block: Function1<Continuation<Any?>, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 9
        state = block as SuspendLambda
    }

    /**
     * Takes an explicit label so the non-suspending cases 2, 3 and 14 can carry their index
     * through create.
     */
    constructor(state: Any?, label: Int, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.state = state
        this.label = label
    }

    /**
     * General constructor; label starts at 0 so the copy enters its body at the first step.
     */
    constructor(state: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        // These cases return whatever invokeSuspend returns, so a body that finishes without
        // suspending hands Unit straight back to the caller.
        5, 6, 7, 9, 4, 1, 8, 17, 16, 0, 13, 10, 11, 12 -> (create(p1, p2 as Continuation<*>) as SuspendDispatch).invokeSuspend(Result.success(Unit))
        // Case 15 discards the body's return value and always reports suspension to the caller.
        15 -> {
            (create(p1, p2 as Continuation<*>) as SuspendDispatch).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        // These bodies never suspend, so the caller gets Unit once the synchronous work has run.
        2, 3, 14 -> {
            (create(p1, p2 as Continuation<*>) as SuspendDispatch).invokeSuspend(Result.success(Unit))
            Unit
        }
        else -> {
            (create(p1, p2 as Continuation<*>) as SuspendDispatch).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
    }

    /**
     * Builds the per-call copy that invoke runs, so one captured instance can be invoked many
     * times without sharing label progress between runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (caseId) {
        5 -> SuspendDispatch(state, completion as Continuation<Any?>, 5)
        6 -> SuspendDispatch(state, completion as Continuation<Any?>, 6)
        7 -> SuspendDispatch(state, completion as Continuation<Any?>, 7)
        9 -> SuspendDispatch(state as Function1<Continuation<Any?>, Any?>, completion as Continuation<Any?>)
        4 -> SuspendDispatch(state, completion as Continuation<Any?>, 4)
        // Case 1 takes its state from the invoke argument p1, not from this instance, so each call
        // runs against the scope passed in.
        1 -> SuspendDispatch(2, completion as Continuation<Any?>).also { it.state = value }
        16 -> SuspendDispatch(state, completion as Continuation<Any?>, 16)
        17 -> SuspendDispatch(state, completion as Continuation<Any?>, 17)
        0 -> SuspendDispatch(state, completion as Continuation<Any?>, 0)
        13 -> SuspendDispatch(state, completion as Continuation<Any?>, 13)
        10 -> SuspendDispatch(state, completion as Continuation<Any?>, 10)
        11 -> SuspendDispatch(state, completion as Continuation<Any?>, 11)
        12 -> SuspendDispatch(state, completion as Continuation<Any?>, 12)
        8 -> SuspendDispatch(state, completion as Continuation<Any?>, 8)
        15 -> SuspendDispatch(state, completion as Continuation<Any?>, 15)
        // Copies label because for these cases it is data, not progress; dropping it would run the
        // body with index 0.
        2 -> SuspendDispatch(state, label, completion as Continuation<Any?>, 2)
        3 -> SuspendDispatch(state, label, completion as Continuation<Any?>, 3)
        14 -> SuspendDispatch(state, label, completion as Continuation<Any?>, 14)
        else -> SuspendDispatch(state, completion as Continuation<Any?>, 18)
    } as Continuation<Unit>

    /**
     * Before each suspending call, a branch sets label to 1 (case 8 uses 2). The resume then
     * enters a branch that only rethrows a failed result and returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseId) {
            5 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // The converter's U field must hold a w0.j_2, or the cast throws before
                        // label changes.
                        val a = (state as KindConverter).U as w0.j_2
                        val b = w0.d_2.n(0f, 400f, 0.5f, 1)
                        label = 1
                        if (w0.d_2.f(a, 0f, b, e2.y_2(26), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        result.throwOnFailure()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            6 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as DecayController
                        label = 1
                        if (d6.v_2.f(A5.a_2(a, null, 4), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {
                        result.throwOnFailure()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            7 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as ReceiveProcessor
                        label = 1
                        // A fresh ReducerState is made on every run and passed to EventReducer
                        // along with the processor, so no marker is shared across runs.
                        val marker = ReducerState()
                        val flow = a.source.flow
                        g6.x_2.h(flow, EventReducer(0, marker, a), this)
                        return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            9 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // The block gets this instance as its continuation, so its completion
                        // resumes here at label 1.
                        val a = state as Function1<Continuation<Any?>, Any?>
                        label = 1
                        if (a.invoke(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            4 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as String
                        label = 1
                        // Sends the captured string through SharedChannels.INSTANCE; if send
                        // suspends, the resume at label 1 only checks for failure.
                        if (SharedChannels.INSTANCE.send(a, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            1 -> {
                val a: CoroutineScope
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        a = state as CoroutineScope
                    }

                    1 -> {
                        a = state as CoroutineScope
                        result.throwOnFailure()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop repeats the suspending call while the scope's context is active. If the
                // context is already inactive on entry, the body returns Unit without suspending.
                while (a.coroutineContext.isActive) {
                    val callback = w0.j0_2(17)
                    // The scope is stored back into state before suspending because the label 1
                    // branch reads it from there on resume.
                    state = a
                    label = 1
                    if (d1.p_2.t(context).a(callback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            16 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // S5.q_2() is called three times, giving three separate values that go
                        // into PermissionFlow together with the owner and the constant 3.
                        val device = S5.q_2()
                        val debounceTestHandler = S5.q_2()
                        val frameState = S5.q_2()
                        val owner = state as y0.D_2
                        val frame = owner.g0
                        label = 1
                        g6.x_2.h(frame.a, PermissionFlow(device, debounceTestHandler, frameState, owner, 3), this)
                        return COROUTINE_SUSPENDED
                    }

                    1 -> {
                        result.throwOnFailure()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            17 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as y0.J_2
                        label = 1
                        if (P.o_2.g(a, null, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            0 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val channel = (state as OrETFFlow).channel
                        label = 1
                        // The result of d6.v_2.f is returned directly, so if it completes without
                        // suspending, that value becomes this case's result instead of Unit.
                        return d6.v_2.f(ScopeDispatch(channel, null, 2), this)
                    }

                    1 -> {
                        result.throwOnFailure()
                        // After a resume, the resumed value is the case's result, or null if it is
                        // a failure, although throwOnFailure has already thrown in that case.
                        result.getOrNull()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            13 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as i2.d_2
                        label = 1
                        if (a.a(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            10 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Case 10 passes the e field of I_2 to the same w0.c_2.c call that case 11
                        // makes on a w0.c_2 it holds directly.
                        val a = state as app.dispatch.I_2
                        label = 1
                        if (w0.c_2.c(a.e, 0f, null, null, this, 14) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            11 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as w0.c_2
                        label = 1
                        if (w0.c_2.c(a, 0f, null, null, this, 14) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            12 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as W0.V
                        label = 1
                        if (a.e(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            8 -> {
                // The owner is cast before the label check, so the cast also runs on every resume.
                val a = state as N1.O
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val handler: PointerInputEventHandler = a.i0
                        // The label is set to 2, not 1; a resume with either 1 or 2 only checks
                        // for failure.
                        label = 2
                        if (handler.invoke(a, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }

                    1 -> result.throwOnFailure()
                    2 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }

            15 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val a = state as DeviceTestController
                        val updates = a.updates
                        val collector = TestUpdateFlow(22, a)
                        // Whether or not u returns without suspending, this case reports
                        // suspension.
                        label = 1
                        (updates as g6.H_2).u(collector, this)
                    }

                    // A resume at label 1 always ends in a throw of whatever n.D_2.e builds from
                    // the result.
                    1 -> throw n.D_2.e(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                COROUTINE_SUSPENDED
            }

            2 -> {
                result.throwOnFailure()
                val a = state as G0.w_2
                // label holds the target index here, not resume progress.
                val b = label
                val position = a.e
                // Example: with b = 5, if position.b.h() returns 5 and position.c.h() returns 0,
                // the animator is left alone; if position.b.h() returns 3, the animator is stopped
                // and its b cleared.
                if (position.b.h() != b || position.c.h() != 0) {
                    val animator = a.n
                    animator.d()
                    animator.b = null
                }
                // This step runs every time, whether or not the animator was stopped, and it is
                // followed by clearing e and calling k() on the remeasurement when one is present.
                position.a(b, 0)
                position.e = null
                val remeasurement = a.k
                if (remeasurement != null) {
                    remeasurement.k()
                }
                Unit
            }

            3 -> {
                // Same steps as case 2, but on H0.x_2, whose position, animator and remeasurement
                // are in fields d, m and j.
                result.throwOnFailure()
                val a = state as H0.x_2
                val b = label
                val position = a.d
                if (position.b.h() != b || position.c.h() != 0) {
                    val animator = a.m
                    animator.d()
                    animator.b = null
                }
                position.a(b, 0)
                position.e = null
                val remeasurement = a.j
                if (remeasurement != null) {
                    remeasurement.k()
                }
                Unit
            }

            14 -> {
                // This check sits outside the try, so a failed result still propagates to the
                // caller instead of being logged.
                result.throwOnFailure()
                try {
                    val a = state as AudioRecorder
                    val b = label
                    // A null config throws here; the handler below catches and logs it, so record
                    // is never called.
                    a.config!!
                    AudioRecorder.record(a, b)
                } catch (e: Exception) {
                    // Any Exception from record is logged under "RecordCore" and swallowed, so the
                    // body still returns Unit.
                    Log.e("RecordCore", "Recording failed", e)
                }
                Unit
            }

            else -> {
                // Waits on q0, then runs l0 once per frame while it is set.
                val e0 = state as y0.e0_2
                // This local state shadows the field and holds the label at entry, which decides
                // where the body picks up.
                val state = label
                when (state) {
                    0 -> result.throwOnFailure()
                    1 -> result.throwOnFailure()
                    // Label 2 means the frame wait just finished, so l0's d() runs before the q0
                    // check that comes next.
                    2 -> {
                        result.throwOnFailure()
                        val a = e0.l0
                        if (a != null) {
                            (a as y0.p0_2).d()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A resume at label 1 means the q0 wait is already done, so the body skips the
                // first wait and goes straight into the loop.
                if (state != 1) {
                    val q0 = e0.q0
                    if (q0 != null) {
                        label = 1
                        if (q0.a(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // The loop has no break; it leaves only by returning COROUTINE_SUSPENDED or by an
                // exception.
                while (true) {
                    if (e0.l0 != null) {
                        val a = w0.j0_2(17)
                        label = 2
                        if (d1.p_2.t(context).a(app.ui2.Q_2(a, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        // l0 is read again after the wait because it may have been cleared
                        // meanwhile; a null l0 skips the d() call.
                        val b = e0.l0
                        if (b != null) {
                            (b as y0.p0_2).d()
                        }
                    }
                    // After each frame step, the body waits on q0 again when it is set, and that
                    // resume comes back with label 1.
                    val q0 = e0.q0
                    if (q0 != null) {
                        label = 1
                        if (q0.a(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                @Suppress("UNREACHABLE_CODE")
                COROUTINE_SUSPENDED
            }
        }
    }
}
