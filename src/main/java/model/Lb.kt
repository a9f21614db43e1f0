/*
 * An AstElement that wraps a single Int, with value-based equality.
 */
package model

data class Lb(val lb: Int) : AstElement()
