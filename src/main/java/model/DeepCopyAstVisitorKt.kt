@file:JvmName("DeepCopyAstVisitorKt")

package model

/**
 * Makes a deep copy of the given element. The copy does not affect the original.
 */
fun deepCopy(element: AstElement): AstElement = DeepCopyAstVisitor().visit(element)
