/*
 * Labels the kinds of contact change: delete, add and edit.
 */
package app.analytics

enum class ContactAction(val label: String) {

    DELETE("Delete"),

    ADD("Add"),

    EDIT("Edit");

}
