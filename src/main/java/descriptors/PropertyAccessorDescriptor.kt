/*
 * Describes an annotated property accessor and exposes whether it is the default one.
 */
package descriptors

import annotations.AnnotatedElement

interface PropertyAccessorDescriptor : AnnotatedElement {
    val isDefault: Boolean
}
