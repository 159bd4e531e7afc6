/*
 * Receives clicks on individual cards, typed to the section's card model.
 */
package cards

import com.veldaren.app.networking.RemoteCardModel

interface SectionListener<C : RemoteCardModel> {
    fun onCardClick(card: C)
}
