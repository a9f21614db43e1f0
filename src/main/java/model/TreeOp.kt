/*
 * Pairs a predicate over AST elements with a function yielding an optional replacement element.
 */
package model

import java.util.Optional

data class TreeOp(val predicate: (AstElement) -> Boolean, val replacement: (AstElement) -> Optional<AstElement>)
