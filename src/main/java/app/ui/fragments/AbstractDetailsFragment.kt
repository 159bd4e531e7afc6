/*
 * Abstract base that requires each subclass to implement loadData.
 */
package app.ui.fragments

abstract class AbstractDetailsFragment : FlingAwareFragment() {

    abstract fun loadData()

}
