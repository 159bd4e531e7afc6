package app.calllog
object ScratchCardHelper { fun getCardImageNames(): List<String> = listOf("a", "b") }
