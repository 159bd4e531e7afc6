package io

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.allNodes
import ui.composeRoot
import ui.texts

@RunWith(RobolectricTestRunner::class)
class PickCountryCodeTest {
    @Test
    fun searchingADialCodeListsItsCountriesAndATapSelectsOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RegionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val root = fragment.requireView().composeRoot()
        root.allNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("+44"))
        shadowOf(Looper.getMainLooper()).idle()

        val shown = root.texts()
        assertTrue(shown.toString(), "United Kingdom" in shown)
        assertTrue(shown.toString(), shown.filter { it.startsWith("+") }.all { "44" in it })

        root.allNodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && "United Kingdom" in node.texts()
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val viewModels = ViewModelProvider(activity)
        assertEquals("GB", viewModels[CountryCodeSharedViewModel::class.java].selectedCountryCode.value?.countryNameCode)
        assertEquals(Visibility.INVISIBLE, viewModels[VisibilityViewModel::class.java].visibility.value)
    }
}
