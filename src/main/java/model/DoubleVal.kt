/*
 * Numeric literal that wraps a single Double value, compared by value.
 */
package model

data class DoubleVal(val v: Double) : NumLiteral() {
}
