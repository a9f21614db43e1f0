/*
 * Sealed base for objectives; subclasses must share this package and module.
 */
package model

sealed class Objective : AstElement()
