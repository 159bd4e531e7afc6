package ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

fun View.composeRoot(): SemanticsNode {
    if (this is RootForTest) return semanticsOwner.unmergedRootSemanticsNode
    (this as ViewGroup)
    for (i in 0 until childCount) {
        runCatching { return getChildAt(i).composeRoot() }
    }
    error("no Compose root under $this")
}

fun SemanticsNode.allNodes(): List<SemanticsNode> = listOf(this) + children.flatMap { it.allNodes() }

fun SemanticsNode.texts(): List<String> =
    allNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
