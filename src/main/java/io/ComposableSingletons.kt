/*
 * Holds two lambdas wrapped by c_2.c under fixed integer keys: one passes the search drawable with
 * the description "search", the other passes the literal "Find your region" with a color built
 * from 0.5f and a size of 16.
 */
package io

import com.veldaren.app.R
import e0.k0_2
import e0.s_2
import n0.c_2
import s0.f_2
import t1.l_2
import x0.c0_2
import z.e0_2
import z1.g_2
import z1.r_2

object ComposableSingletons {
    val searchIcon = c_2.c(-985536175, false) { composer: g0.i_2, changed: Int ->
        if (((changed and 11) xor 2) == 0 && composer.i()) {
            composer.H()
        } else {
            s_2.a(m1.b_2.c(R.drawable.ic_search_icon, composer, 0), "search", e0_2.r(f_2.G, g_2.k(19)), c0_2.b.g(), composer, 440, 0)
        }
    }

    val regionTitle = c_2.c(-985536416, false) { composer: g0.i_2, changed: Int ->
        if (((changed and 11) xor 2) == 0 && composer.i()) {
            composer.H()
        } else {
            val color = c0_2.l(c0_2.b.g(), 0.5f, 0f, 0f, 0f, 14, null)
            val fontSize = r_2.d(16)
            val fontFamily = kp.b_2.a()
            k0_2.c("Find your region", null, color, fontSize, null, l_2.d.e(), fontFamily, 0L, null, null, 0L, 0, false, 0, null, null, composer, 1575942, 64, 65426)
        }
    }
}
