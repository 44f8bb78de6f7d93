/*
 * Selects one conversion by the kind fixed at construction and applies it to each value passed to
 * e. Some kinds wrap a raw Int, String or Float in a type. List kinds read fixed positions, decode
 * nested entries through the converters on C_2 and D_2, and keep only their field a. Other kinds
 * answer with a type test, return a fixed value without reading the input, or pass the input to
 * every listener in a shared list while holding its lock.
 */
package app.convert

import A1.T_2
import A1.x_2

/**
 * kind is read on every call to e and is never changed, so each instance always performs the same
 * conversion; any kind outside 0 to 27 falls to the else branch.
 */
class KindConverter(val kind: Int) : R5.c_2 {
    override fun e(source: Any?): Any? {
        // In the saved lists a value of false stands for an absent entry
        return when (kind) {
            // A source of another type makes the cast throw ClassCastException.
            0 -> p2.g_2(source as Int)

            1 -> P_2(source as String)

            2 -> O(source as String)

            // Positions 0, 1, 2 and 7 must be non-null. Position 6 may not be absent either: null
            // or false there makes the !! throw.
            3 -> {
                source as List<Any?>
                t_2(
                    (C_2.q.b.e(source[0]!!) as p2.k).a,
                    (C_2.r.b.e(source[1]!!) as p2.m_2).a,
                    (C_2.v.b.e(source[2]!!) as q2.o_2).a,
                    if (source[3] == null || source[3] == false) null else
                        C_2.l.b.e(source[3]) as p2.q_2?,
                    if (source[4] == null || source[4] == false) null else
                        D_2.a.b.e(source[4]) as v_2?,
                    if (source[5] == null || source[5] == false) null else
                        C_2.A.b.e(source[5]) as p2.i_2?,
                    (if (source[6] == null || source[6] == false) null else
                        D_2.c.b.e(source[6]) as p2.e_2?)!!.a,
                    (C_2.s.b.e(source[7]!!) as p2.d_2).a,
                    if (source[8] == null || source[8] == false) null else
                        D_2.d.b.e(source[8]) as p2.s_2?
                )
            }

            // Position 5 is never read and null is passed in its place. At positions 0 and 11,
            // false becomes x_2(x_2.j), an Int goes through A1.E_2.c, and null makes the !! throw.
            4 -> {
                source as List<Any?>
                E_2(
                    (
                        if (source[0] == null) null else
                            if (source[0] == false) x_2(x_2.j)
                            else x_2(A1.E_2.c(source[0] as Int))
                    )!!.a,
                    (C_2.v.b.e(
                        source[1]!!
                    ) as q2.o_2).a,
                    if (source[2] == null || source[2] == false) null else
                        C_2.m.b.e(source[2]) as i2.v_2?,
                    if (source[3] == null || source[3] == false) null else
                        C_2.t.b.e(source[3]) as i2.p_2?,
                    if (source[4] == null || source[4] == false) null else
                        C_2.u.b.e(source[4]) as i2.q_2?,
                    null,
                    (source[6]) as String?,
                    (C_2.v.b.e(
                        source[7]!!
                    ) as q2.o_2).a,
                    if (source[8] == null || source[8] == false) null else
                        C_2.n.b.e(source[8]) as p2.a_2?,
                    if (source[9] == null || source[9] == false) null else
                        C_2.k.b.e(source[9]) as p2.p_2?,
                    if (source[10] == null || source[10] == false) null else
                        C_2.y.b.e(source[10]) as l2.b_2?,
                    (
                        if (source[11] == null) null else
                            if (source[11] == false) x_2(x_2.j)
                            else x_2(A1.E_2.c(source[11] as Int))
                    )!!.a,
                    if (source[12] == null || source[12] == false) null else
                        C_2.j.b.e(source[12]) as p2.l_2?,
                    if (source[13] == null || source[13] == false) null else
                        C_2.o.b.e(source[13]) as T_2?,
                    49184
                )
            }

            5 -> {
                source as List<Any?>
                // The Boolean cast runs before entry 1 is decoded, so a non-Boolean at position 0
                // fails first.
                val booleanValue = source[0] as Boolean
                v_2(
                    (if (source[1] == null || source[1] == false) null else
                        D_2.b.b.e(source[1]) as j_2?)!!.a,
                    booleanValue
                )
            }

            6 -> j_2(source as Int)

            7 -> p2.e_2(source as Int)

            // Follows the same pattern as kind 5, but here the Boolean comes last.
            8 -> {
                source as List<Any?>
                p2.s_2(
                    (if (source[0] == null || source[0] == false) null else
                        D_2.e.b.e(source[0]) as p2.r_2?)!!.a,
                    source[1] as Boolean
                )
            }

            9 -> p2.r_2(source as Int)

            // Kinds 10, 12, 13 and 25 ignore source and return a fixed value.
            10 -> g0.h.b

            // Kinds 11 and 16 to 18 only test the type and never throw; a null source gives false.
            11 -> source is o4.f_2

            12 -> D5.p_2.a

            13 -> D5.p_2.a

            14 -> q1.d_2(source as Map<*, *>)

            15 -> source

            16 -> source is o4.f_2

            17 -> source is f4.t_2

            18 -> source is r4.e_2

            19 -> {
                // Every listener is called while the monitor of r1.l_2.c is held. Each entry must
                // be castable to R5.c_2.
                synchronized(r1.l_2.c) {
                    val listeners = r1.l_2.i as List<*>
                    val size = listeners.size
                    for (index in 0 until size) {
                        (listeners[index] as R5.c_2).e(source)
                    }
                }
                D5.p_2.a
            }

            20 -> {
                // Kinds 20 and 26 only check the type through the cast, which throws on a
                // mismatch, and then return a fixed value.
                source as r1.j_2
                D5.p_2.a
            }

            21 -> source as t3.c_2

            // Negating Int.MIN_VALUE overflows back to itself: -(-2147483648) gives -2147483648.
            22 -> -(source as Int)

            23 -> -(source as Int)

            24 -> v3.c_2()

            25 -> D5.p_2.a

            26 -> {
                source as w0.h
                D5.p_2.a
            }

            27 -> w0.k(source as Float)

            // For example, 3 becomes 3.0f before wrapping. The else branch reads field a of a w0.k
            // back as an Int through toInt.
            28 -> w0.k((source as Int).toFloat())

            else -> return (source as w0.k).a.toInt()
        }
    }
}
