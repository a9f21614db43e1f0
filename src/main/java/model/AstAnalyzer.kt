/*
 * Counts how often each kind of node occurs in an AST by handing visitAst one callback per node
 * kind, each of which writes into a single AstAnalyzerStats object. analyze builds that stats
 * object, wires inline lambdas and counter objects to it through VisitorParams, lets visitAst
 * drive the traversal, and returns the filled object. The analyzer holds no fields, so all
 * counting state lives in the stats object created for each call. analyzeElement is an extension
 * shortcut that builds an analyzer and runs analyze on its receiver.
 */
package model

/**
 * Takes no constructor arguments and keeps no fields, so one instance can run analyze any number
 * of times, on the same or different trees, without totals carrying over between runs.
 */
class AstAnalyzer() {
    /**
     * Totals are final only once visitAst returns. Because each callback only adds to counters,
     * the order in which visitAst reaches nodes does not change the result. For example, if
     * visitAst reaches one abstract clafer once and its multiplicity once, and that multiplicity's
     * upper bound is InfUb, the result has noClafer 1, noAbsClafer 1, noClaferMult 1 and
     * noUnboundedClaferMult 1.
     */
    fun analyze(element: AstElement): AstAnalyzerStats {
        // A fresh stats object per call keeps separate analyses apart. Every lambda below closes
        // over this one instance, and every counter object is constructed with it, so all
        // callbacks add to the same totals.
        val astAnalyzerStats = AstAnalyzerStats()
        // Each callback only bumps a counter, so every total depends on how many times visitAst
        // calls it. Some counters are aggregates: noComplexQuant rises with each of the eight
        // quantified-expression kinds, so it equals their sum. noSimpleQuant equals noSome plus
        // noOne plus noNo plus noLone. noAbsClafer and noUnboundedClaferMult are subsets of
        // noClafer and noClaferMult, counting abstract clafers and multiplicities whose upper
        // bound is InfUb.
        visitAst(element, VisitorParams(
                visitClafer = {
                    astAnalyzerStats.noClafer++
                    if (it.isAbstract) astAnalyzerStats.noAbsClafer++
                },
                visitClaferMult = {
                    astAnalyzerStats.noClaferMult++
                    if (it.ub is InfUb) astAnalyzerStats.noUnboundedClaferMult++
                },
                visitDoubleSetReference = { astAnalyzerStats.noDoubleSetReference++ },
                visitDoubleBagReference = { astAnalyzerStats.noDoubleBagReference++ },
                visitSomeQuantExpr = {
                    astAnalyzerStats.noSomeQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitSomeDisjQuantExpr = {
                    astAnalyzerStats.noSomeDisjQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitOneQuantExpr = {
                    astAnalyzerStats.noOneQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitOneDisjQuantExpr = {
                    astAnalyzerStats.noOneDisjQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitNoDisjQuantExpr = {
                    astAnalyzerStats.noNoDisjQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitNoQuantExpr = {
                    astAnalyzerStats.noNoQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitAllQuantExpr = {
                    astAnalyzerStats.noAllQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitAllDisjQuantExpr = {
                    astAnalyzerStats.noAllDisjQuantExpr++
                    astAnalyzerStats.noComplexQuant++
                },
                visitSome = {
                    astAnalyzerStats.noSome++
                    astAnalyzerStats.noSimpleQuant++
                },
                visitOne = {
                    astAnalyzerStats.noOne++
                    astAnalyzerStats.noSimpleQuant++
                },
                visitGroupMult = CountNoGroupMult(astAnalyzerStats),
                visitLb = CountNoLb(astAnalyzerStats),
                visitIntUb = CountNoIntUb(astAnalyzerStats),
                visitInfUb = CountNoInfUb(astAnalyzerStats),
                visitSetReference = CountNoSetReference(astAnalyzerStats),
                visitBagReference = BagReferenceCounter(astAnalyzerStats),
                visitIntSetReference = IntSetReferenceCounter(astAnalyzerStats),
                visitIntBagReference = IntBagReferenceCounter(astAnalyzerStats),
                visitConstraint = CountNoConstraint(astAnalyzerStats),
                visitAssert = CountNoAssert(astAnalyzerStats),
                visitMinObjective = CountNoMinObjective(astAnalyzerStats),
                visitMaxObjective = CountNoMaxObjective(astAnalyzerStats),
                visitIteBoolExpr = CountNoIteBoolExpr(astAnalyzerStats),
                visitNot = CountNoNot(astAnalyzerStats),
                visitAnd = CountNoAnd(astAnalyzerStats),
                visitOr = CountNoOr(astAnalyzerStats),
                visitXor = XorCounter(astAnalyzerStats),
                visitImpl = CountNoImpl(astAnalyzerStats),
                visitBiImpl = CountNoBiImpl(astAnalyzerStats),
                visitEq = CountNoEq(astAnalyzerStats),
                visitLeq = CountNoLeq(astAnalyzerStats),
                visitGeq = CountNoGeq(astAnalyzerStats),
                visitLt = CountNoLt(astAnalyzerStats),
                visitGt = CountNoGt(astAnalyzerStats),
                visitLone = CountNoLone(astAnalyzerStats),
                visitNo = CountNoNo(astAnalyzerStats),
                visitEqSet = CountNoEqSet(astAnalyzerStats),
                visitNotEqSet = CountNoNotEqSet(astAnalyzerStats),
                visitInSet = CountNoInSet(astAnalyzerStats),
                visitNotInSet = CountNoNotInSet(astAnalyzerStats),
                visitIteNumExpr = CountNoIteNumExpr(astAnalyzerStats),
                visitMult = CountMultiply(astAnalyzerStats),
                visitDiv = CountNoDiv(astAnalyzerStats),
                visitAdd = CountNoAdd(astAnalyzerStats),
                visitMinus = CountNoMinus(astAnalyzerStats),
                visitModulo = CountNoModulo(astAnalyzerStats),
                visitNeg = CountNoNeg(astAnalyzerStats),
                visitCard = CountNoCard(astAnalyzerStats),
                visitSum = SumCounter(astAnalyzerStats),
                visitProduct = CountNoProduct(astAnalyzerStats),
                visitMin = CountNoMin(astAnalyzerStats),
                visitMax = CountNoMax(astAnalyzerStats),
                visitNumVar = CountNoNumVar(astAnalyzerStats),
                visitIntVal = CountNoIntVal(astAnalyzerStats),
                visitDoubleVal = CountNoDoubleVal(astAnalyzerStats),
                visitIteSet = CountNoIteSet(astAnalyzerStats),
                visitUnion = UnionCounter(astAnalyzerStats),
                visitIntersect = CountNoIntersect(astAnalyzerStats),
                visitRemoval = CountNoRemoval(astAnalyzerStats),
                visitSetElement = CountNoSetElement(astAnalyzerStats),
                visitStringSetElement = StringSetElementCounter(astAnalyzerStats),
                visitIdentifier = CountNoIdentifier(astAnalyzerStats),
                visitLocalIdentifier = CountNoLocalIdentifier(astAnalyzerStats),
                visitLocalSetDecl = CountNoLocalSetDecl(astAnalyzerStats),
                visitPath = CountDrefs(astAnalyzerStats)
        ))
        // Returned only after traversal so the caller sees complete totals. The object stays
        // mutable, and any later change by the caller alters the instance it holds.
        return astAnalyzerStats
    }
}

/**
 * Lets any AstElement be analyzed as element.analyzeElement(). The receiver can be any node rather
 * than only a root, so the totals cover just what visitAst reaches from it.
 */
fun AstElement.analyzeElement(): AstAnalyzerStats {
    val analyzer = AstAnalyzer()
    // Delegates straight to analyze, so the result is the same as calling analyze with this
    // element on any analyzer.
    return analyzer.analyze(this)
}
