/*
 * Sealed base for identifier nodes holding a string id that subclasses may override.
 */
package model

sealed class AbstractIdentifier(open val id: String) : AstElement()
