/*
 * Sealed base for numeric constants, usable wherever a NumExpr is.
 */
package model

sealed class NumLiteral : NumExpr()
