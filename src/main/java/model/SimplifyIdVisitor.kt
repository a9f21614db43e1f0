/*
 * Strips a leading c<digits>_ prefix from identifiers across an AST and leaves thisIdentifier,
 * drefIdentfier and parentIdentfier unchanged.
 */
package model

import java.util.Optional
import java.util.regex.Pattern

/**
 * Every other Identifier is rebuilt through simplifyId, and get() expects the visitor to return a
 * tree.
 */
fun <T:AstElement> T.simplifyIds(): T {
    return replaceAstElements(
        this, listOf(TreeOp(
            { it: AstElement ->
                it is Identifier && it != thisIdentifier && it != drefIdentfier && it != parentIdentfier
            },
            { el -> Optional.of(simplifyId(el as Identifier)) }
        ))
    ).get()
}

fun simplifyId(id: Identifier): Identifier {
    // For example, "c12_name" becomes "name", and an id without the prefix, such as "name", is
    // returned as it is.
    val idPattern = "^(c\\d+_).*"
    if (!id.id.matches(idPattern.toRegex())) {
        return id
    }
    val pattern = Pattern.compile(idPattern)
    val m = pattern.matcher(id.id)
    // Group 1 is the prefix, so deleting its span keeps the rest of the id.
    if (m.find() && m.groupCount() == 1) {
        val s = StringBuilder(id.id)
            .replace(m.start(1), m.end(1), "").toString()
        return Identifier(s)
    } else {
        throw IllegalStateException("Invalid ID format. IDs are required to start with c<digit>+_.")
    }
}
