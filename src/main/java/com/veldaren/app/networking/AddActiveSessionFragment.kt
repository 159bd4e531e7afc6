/*
 * Holds only an adapter position, an integer passed when the object is created.
 */
package com.veldaren.app.networking

class AddActiveSessionFragment(val adapterPosition: Int)
