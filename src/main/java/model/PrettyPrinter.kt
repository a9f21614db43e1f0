package model

/**
 * Line break used when printing.
 */
private const val NL = "\n"

/**
 * Builds a new printer on each call, so no printer state carries over between elements.
 */
fun prettyPrint(element: AstElement) : String
{
    return PrettyPrinter().visit(element)
}
