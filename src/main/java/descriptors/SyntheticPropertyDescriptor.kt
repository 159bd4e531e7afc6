/*
 * Builds a property descriptor from a getter method, an optional setter and an overridden
 * property, passing all values straight to PropertyDescriptorBase.
 */
package descriptors

import annotations.AnnotationSet
import declarations.DeclarationOwner
import declarations.PropertyDeclaration
import kotlin.reflect.jvm.internal.impl.descriptors.b_2
import kotlin.reflect.jvm.internal.impl.descriptors.g_2

/**
 * The setter is used only for its null check, which makes the fifth argument true; the name comes
 * from overriddenProperty, the visibility from the getter, and annotations are always empty.
 */
class SyntheticPropertyDescriptor(
    ownerDescriptor: DeclarationOwner,
    getterMethod: g_2,
    setterMethod: g_2?,
    overriddenProperty: PropertyDeclaration
) : PropertyDescriptorBase(
    ownerDescriptor,
    AnnotationSet.empty(),
    getterMethod.q(),
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.f(),
    null,
    b_2.a_2.DECLARATION,
    false,
    null
)
