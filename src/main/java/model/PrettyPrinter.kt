/*
 * Renders an AST back into textual model syntax. prettyPrint makes a fresh PrettyPrinter on each
 * call, so its indentation map starts empty. visit is one when over element types that recurses
 * through accept, so every child is printed by the same instance and the text is built bottom-up.
 * The Module branch seeds depth 0 for top-level clafers, and each Clafer branch records depth plus
 * one for its children before printing them, so nesting shows as leading tabs.
 */
package model

/**
 * Separator between clafers, children and constraint lines; nothing is appended after the last
 * item.
 */
private const val NL = "\n"

/**
 * Any element can be passed, but a Clafer passed directly fails because no depth was recorded for
 * it; start from its Module instead.
 */
fun AstElement.prettyPrint() : String
{
    return PrettyPrinter().visit(this)
}

private class PrettyPrinter : AstVisitor<String>() {
    /**
     * Maps each clafer's absolute path to its tab depth; written top-down by the Module and Clafer
     * branches and read when that clafer is printed.
     */
    val indentCounter: MutableMap<Path, Int> = mutableMapOf()
    /**
     * The when has no else branch, so each AstElement subtype needs a case here for this to
     * compile. Comparisons, arithmetic, logical and quantifier forms are wrapped in parentheses,
     * e.g. an Add whose rhs multiplies b by c prints "(a + (b * c))"; Union, Intersect, Removal
     * and the boolean and set if-then-else are not wrapped. And joins with " && " but Or with
     * "||", giving "(p||q)". DoubleVal goes through BigDecimal, so 1.0E10 prints "10000000000";
     * NaN or infinity makes that conversion throw NumberFormatException.
     */
    override fun visit(element: AstElement): String =
            when (element) {
                is Module -> {
                    // Top-level clafers get depth 0 before being visited; the Clafer branch fails
                    // without this entry.
                    element.clafers.forEach { indentCounter[it.absolutePath] = 0 }
                    buildString {
                        // Clafers come first, then each module constraint on its own line wrapped
                        // in square brackets.
                        append(element.clafers.map { it.accept(this@PrettyPrinter) }.joinToString(NL))
                        // The separating newline appears only when constraints exist, so a module
                        // without them ends at its last clafer.
                        append(if (element.constraints.isNotEmpty()) NL else "")
                        append(element.constraints.map { "[${it.accept(this@PrettyPrinter)}]" }.joinToString(NL))
                    }
                }
                is Clafer -> {
                    // A missing entry means the clafer was not reached through a Module or its
                    // parent, and error() throws IllegalStateException.
                    val curIndentCounter = indentCounter[element.absolutePath] ?: error("Parent is expected to be included in indentation map.")
                    val indent = "\t".repeat(curIndentCounter)
                    // Children must be registered before they are visited below; e.g. a clafer at
                    // depth 1 gives its children depth 2, i.e. two tabs.
                    element.children.forEach { indentCounter[it.absolutePath] = curIndentCounter + 1 }
                    buildString {
                        append("")
                        append(indent)
                        append("")
                        append(if (element.isAbstract) "abstract " else "")
                        append("")
                        // The header is indent, optional "abstract ", group multiplicity, name,
                        // optional ": super ", reference, then multiplicity. For a clafer with
                        // neither super nor reference, two spaces separate the name from the
                        // multiplicity, because both the name's trailing space and the space
                        // before the multiplicity remain.
                        append(element.groupMult.accept(this@PrettyPrinter)).append(' ')
                        append(element.name.accept(this@PrettyPrinter)).append(' ')
                        append(if (element.superClafer.isPresent) ": ${element.superClafer.get().accept(this@PrettyPrinter)} " else "")
                        append("")
                        append(if (element.ref.isPresent) "${element.ref.get().accept(this@PrettyPrinter)}" else "")
                        append(' ').append(element.mult.accept(this@PrettyPrinter))
                        append(if (element.children.isNotEmpty()) NL else "")
                        // Each child prints its whole block, including its own children, so
                        // descendants appear depth-first under this clafer.
                        append(element.children.map { it.accept(this@PrettyPrinter) }.joinToString(NL))
                        append(if (element.constraints.isNotEmpty()) NL else "")
                        // Constraints of this clafer sit one indentation level deeper than the clafer itself.
                        append(element.constraints.map { "$indent\t[${it.accept(this@PrettyPrinter)}]" }.joinToString(NL))
                    }
                }
                is Constraint -> element.expr.accept(this)
                is SetReference -> "-> ${element.set.accept(this)}"
                is BagReference -> "->> ${element.set.accept(this)}"
                is Multiplicity -> "${element.lb.accept(this)}..${element.ub.accept(this)}"
                is Lb -> {
                    // Bounds print through toString; if they print as 0 and 1, the Multiplicity
                    // reads "0..1".
                    element.lb.toString()
                }
                is IntUb -> element.ub.toString()
                is InfUb -> element.symbol.toString()
                is IteBoolExpr -> "if (${element.i.accept(this)}) then ${element.t.accept(this)} else ${element.e.accept(this)}"
                is Not -> "!(${element.e.accept(this)})"
                is And -> "(${element.elements.map { it.accept(this) }.joinToString(" && ")})"
                is Or -> "(${element.elements.map { it.accept(this) }.joinToString("||")})"
                is BiImpl -> "(${element.lhs.accept(this)} <=> ${element.rhs.accept(this)})"
                is Impl -> "(${element.lhs.accept(this)} => ${element.rhs.accept(this)})"
                is Xor -> "(${element.lhs.accept(this)} xor ${element.rhs.accept(this)})"
                is Eq -> "(${element.lhs.accept(this)} = ${element.rhs.accept(this)})"
                is Leq -> "(${element.lhs.accept(this)} <= ${element.rhs.accept(this)})"
                is Geq -> "(${element.lhs.accept(this)} >= ${element.rhs.accept(this)})"
                is Lt -> "(${element.lhs.accept(this)} < ${element.rhs.accept(this)})"
                is Gt -> "(${element.lhs.accept(this)} > ${element.rhs.accept(this)})"
                is Lone -> "(lone ${element.set.accept(this)})"
                is One -> "(one ${element.set.accept(this)})"
                is No -> "(no ${element.set.accept(this)})"
                is Some -> "(some ${element.set.accept(this)})"
                is AllQuantExpr -> buildString {
                    // Every quantifier branch uses this layout: keyword, declarations, " | ",
                    // predicate, all inside parentheses.
                    append("(all ")
                    // Declarations are joined by ";" with no space, e.g. "(all (x : A);(y : B) |
                    // p)".
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is AllDisjQuantExpr -> buildString {
                    append("(all disj ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is NoQuantExpr -> buildString {
                    append("(no ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is NoDisjQuantExpr -> buildString {
                    append("(no disj ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is OneQuantExpr -> buildString {
                    append("(one ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is OneDisjQuantExpr -> buildString {
                    append("(one disj ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is SomeQuantExpr -> buildString {
                    append("(some ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is SomeDisjQuantExpr -> buildString {
                    append("(some disj ")
                    append(element.localDecls.map { it.accept(this@PrettyPrinter) }.joinToString(";"))
                    append(" | ")
                    append(element.pred.accept(this@PrettyPrinter))
                    append(')')
                }
                is EqSet -> "(${element.lhs.accept(this)} = ${element.rhs.accept(this)})"
                is NotEqSet -> "(${element.lhs.accept(this)} != ${element.rhs.accept(this)})"
                is InSet -> "(${element.lhs.accept(this)} in ${element.rhs.accept(this)})"
                is NotInSet -> "(${element.lhs.accept(this)} not in ${element.rhs.accept(this)})"
                is LocalDecl -> buildString {
                    // Identifiers are separated by "; " before the bound set, e.g. x and y over S
                    // print "(x; y : S)".
                    append('(')
                    append(element.localIdentifiers.map { it.accept(this@PrettyPrinter) }.joinToString("; "))
                    append(" : ")
                    append(element.set.accept(this@PrettyPrinter))
                    append(')')
                }
                is Neg -> "-(${element.e.accept(this)})"
                is IteNumExpr -> "(if (${element.i.accept(this)}) then ${element.t.accept(this)} else ${element.e.accept(this)})"
                is Multiply -> "(${element.lhs.accept(this)} * ${element.rhs.accept(this)})"
                is Div -> "(${element.lhs.accept(this)} / ${element.rhs.accept(this)})"
                is Add -> "(${element.lhs.accept(this)} + ${element.rhs.accept(this)})"
                is Minus -> "(${element.lhs.accept(this)} - ${element.rhs.accept(this)})"
                is Modulo -> "(${element.lhs.accept(this)} % ${element.rhs.accept(this)})"
                is Card -> "(#${element.set.accept(this)})"
                is Sum -> "(sum ${element.set.accept(this)})"
                is Product -> "(product ${element.set.accept(this)})"
                is Min -> "(min ${element.set.accept(this)})"
                is Max -> "(max ${element.set.accept(this)})"
                is NumVar -> element.path.accept(this)
                is IntVal -> "${element.v}"
                is DoubleVal -> element.v.toBigDecimal().toPlainString()
                is StringSetElement -> "${element.s}"
                is IteSet -> "if (${element.i.accept(this)}) then ${element.t.accept(this)} else ${element.e.accept(this)}"
                is Union -> "${element.lhs.accept(this)} ++ ${element.rhs.accept(this)}"
                is Intersect -> "${element.lhs.accept(this)} ** ${element.rhs.accept(this)}"
                is Removal -> "${element.lhs.accept(this)} -- ${element.rhs.accept(this)}"
                is SetElement -> element.path.accept(this)
                is Identifier -> element.id
                is Path -> element.elements.map { it.accept(this) }.joinToString(".")
                is LocalIdentifier -> element.id
                // These four are matched as values rather than with is, so each is a single
                // object; they print fixed text with no set expression.
                IntSetReference -> "-> integer"
                IntBagReference -> "->> integer"
                DoubleSetReference -> "-> double"
                DoubleBagReference -> "->> double"
                is Assert -> "assert[${element.expr.accept(this)}]"
                is MinObjective -> "<< min ${element.expr.accept(this)} >>"
                is MaxObjective -> "<< max ${element.expr.accept(this)} >>"

            }
}
