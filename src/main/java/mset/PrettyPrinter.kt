/*
 * Renders numeric and boolean expression trees over elements of type T as readable infix text.
 * Each visit method builds its string by calling accept on its child nodes with this same printer,
 * so one instance prints trees that mix boolean and numeric nodes. Most binary operators add no
 * parentheses of their own. Only the count-function forms, negation and the if-then-else condition
 * wrap their operands. Of all the node kinds, only CountFunc elements go through printElement.
 */
package mset

internal class PrettyPrinter<T>(val printElement: (T) -> String = { it.toString() }) :
    NumExprVisitor<T, String>, BoolExprVisitor<T, String> {
    override fun visit(e: Not<T>): String = "!${e.element.accept(this)}"
    override fun visit(e: And<T>): String = "${e.lhs.accept(this)} && ${e.rhs.accept(this)}"
    override fun visit(e: Or<T>): String = "${e.lhs.accept(this)} || ${e.rhs.accept(this)}"
    override fun visit(e: Impl<T>): String = "${e.lhs.accept(this)} => ${e.rhs.accept(this)}"
    override fun visit(e: Leq<T>): String = "${e.lhs.accept(this)} <= ${e.rhs.accept(this)}"
    override fun visit(e: Geq<T>): String = "${e.lhs.accept(this)} >= ${e.rhs.accept(this)}"
    override fun visit(e: Eq<T>): String = "${e.lhs.accept(this)} == ${e.rhs.accept(this)}"
    override fun visit(e: False<T>): String = "False"
    override fun visit(e: True<T>): String = "True"
    // The condition is wrapped in parentheses, for example "if (a <= b) then 1 else 2".
    override fun visit(e: IteNumExpr<T>): String =
        "if (${e.i.accept(this)}) then ${e.t.accept(this)} else ${e.e.accept(this)}"

    override fun visit(e: Mult<T>): String = "${e.lhs.accept(this)} * ${e.rhs.accept(this)}"
    override fun visit(e: Add<T>): String = "${e.lhs.accept(this)} + ${e.rhs.accept(this)}"
    override fun visit(e: Subtract<T>): String = "${e.lhs.accept(this)} - ${e.rhs.accept(this)}"
    // Negation always parenthesizes its operand, so Neg(Add(a, b)) prints as "-(a + b)".
    override fun visit(e: Neg<T>): String = "-(${e.e.accept(this)})"
    // Prints every count function of the multiset between bars, comma-separated, in countFuncs
    // iteration order; two entries printing as "7:x" and "7:y" give "|7:x, 7:y|".
    override fun visit(e: Card<T>): String =
        "|${e.mSet.countFuncs.values.map { it.accept(this) }.joinToString(", ")}|"

    override fun visit(e: IntLiteral<T>): String = "${e.value}"
    override fun visit(e: DoubleLiteral<T>): String = "${e.value}"
    override fun visit(e: NumVar<T>): String = "${e.value}"
    override fun visit(e: CountFuncAdd<T>): String = "(${e.lhs.accept(this)} + ${e.rhs.accept(this)})"
    override fun visit(e: CountFuncSubtract<T>): String =
        "(${e.lhs.accept(this)} - ${e.rhs.accept(this)})"

    override fun visit(e: CountFuncMax<T>): String =
        "max(${e.lhs.accept(this)}, ${e.rhs.accept(this)})"

    override fun visit(e: CountFuncMin<T>): String =
        "min(${e.lhs.accept(this)}, ${e.rhs.accept(this)})"

    // TODO count the scopes in the printelement routine. then we wont get any
    // conflicting hashcodes here.
    override fun visit(e: CountFunc<T>): String = "${e.mset.hashCode()}:${printElement(e.element)}"
    // The literal's element is printed with its own toString, not through printElement.
    override fun visit(e: CountFuncLiteral<T>): String = "${e.element}"
}
