package app.ui.search

interface ContactFilterable {
    suspend fun filter(query: CharSequence?)
}
