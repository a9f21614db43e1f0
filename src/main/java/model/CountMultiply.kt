/*
 * Counts every Multiply and also tallies it as simple or complex.
 */
package model

internal class CountMultiply(private val astAnalyzerStats: AstAnalyzerStats): (Multiply) -> Unit
{
    override fun invoke(it: Multiply) {
        // It is simple if either operand is a NumLiteral.
        if ((it.lhs is NumLiteral) or (it.rhs is NumLiteral)) {
            astAnalyzerStats.noSimpleMult += 1
        } else {
            astAnalyzerStats.noComplexMult += 1
        }
        astAnalyzerStats.noMult += 1
    }
}
