package app.walkthrough

import android.view.View
import app.drawing.ShapeDrawer

class SpotLightOverlay private constructor(val shape: ShapeDrawer, val view: View) {

    class Builder {
        private var shape: ShapeDrawer? = null
        private var view: View? = null

        fun shape(shape: ShapeDrawer) = apply { this.shape = shape }

        fun view(view: View) = apply { this.view = view }

        fun build() = SpotLightOverlay(shape!!, view!!)
    }
}
