package model

class AstAnalyzer() {
    /**
     * Walks the tree rooted at element and returns how often each visited construct occurred.
     */
    fun analyze(element: AstElement): AstAnalyzerStats {
        // A new stats object per call means counts never carry over between analyses. Analyzing
        // the same tree twice gives two separate, equal results.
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
                visitGroupMult = AstAnalyzerAnalyze3(astAnalyzerStats),
                visitLb = CountNoLb(astAnalyzerStats),
                visitIntUb = CountNoIntUb(astAnalyzerStats),
                visitInfUb = CountNoInfUb(astAnalyzerStats),
                visitSetReference = CountNoSetReference(astAnalyzerStats),
                visitBagReference = BagReferenceCounter(astAnalyzerStats),
                visitIntSetReference = IntSetReferenceCounter(astAnalyzerStats),
                visitIntBagReference = IntBagReferenceCounter(astAnalyzerStats),
                visitConstraint = AstAnalyzerAnalyze4(astAnalyzerStats),
                visitAssert = AstAnalyzerAnalyze30(astAnalyzerStats),
                visitMinObjective = AstAnalyzerAnalyze31(astAnalyzerStats),
                visitMaxObjective = CountNoMaxObjective(astAnalyzerStats),
                visitIteBoolExpr = AstAnalyzerAnalyze26(astAnalyzerStats),
                visitNot = AstAnalyzerAnalyze32(astAnalyzerStats),
                visitAnd = AstAnalyzerAnalyze35(astAnalyzerStats),
                visitOr = CountNoOr(astAnalyzerStats),
                visitXor = XorCounter(astAnalyzerStats),
                visitImpl = CountNoImpl(astAnalyzerStats),
                visitBiImpl = AstAnalyzerAnalyze37(astAnalyzerStats),
                visitEq = AstAnalyzerAnalyze41(astAnalyzerStats),
                visitLeq = CountNoLeq(astAnalyzerStats),
                visitGeq = AstAnalyzerAnalyze43(astAnalyzerStats),
                visitLt = CountNoLt(astAnalyzerStats),
                visitGt = AstAnalyzerAnalyze44(astAnalyzerStats),
                visitLone = AstAnalyzerAnalyze23(astAnalyzerStats),
                visitNo = AstAnalyzerAnalyze22(astAnalyzerStats),
                visitEqSet = AstAnalyzerAnalyze42(astAnalyzerStats),
                visitNotEqSet = CountNoNotEqSet(astAnalyzerStats),
                visitInSet = CountNoInSet(astAnalyzerStats),
                visitNotInSet = CountNoNotInSet(astAnalyzerStats),
                visitIteNumExpr = AstAnalyzerAnalyze24(astAnalyzerStats),
                visitMult = CountMultiply(astAnalyzerStats),
                visitDiv = AstAnalyzerAnalyze39(astAnalyzerStats),
                visitAdd = AstAnalyzerAnalyze36(astAnalyzerStats),
                visitMinus = CountNoMinus(astAnalyzerStats),
                visitModulo = CountNoModulo(astAnalyzerStats),
                visitNeg = CountNoNeg(astAnalyzerStats),
                visitCard = AstAnalyzerAnalyze38(astAnalyzerStats),
                visitSum = SumCounter(astAnalyzerStats),
                visitProduct = CountNoProduct(astAnalyzerStats),
                visitMin = AstAnalyzerAnalyze28(astAnalyzerStats),
                visitMax = AstAnalyzerAnalyze27(astAnalyzerStats),
                visitNumVar = AstAnalyzerAnalyze34(astAnalyzerStats),
                visitIntVal = CountNoIntVal(astAnalyzerStats),
                visitDoubleVal = AstAnalyzerAnalyze40(astAnalyzerStats),
                visitIteSet = AstAnalyzerAnalyze25(astAnalyzerStats),
                visitUnion = UnionCounter(astAnalyzerStats),
                visitIntersect = CountNoIntersect(astAnalyzerStats),
                visitRemoval = CountNoRemoval(astAnalyzerStats),
                visitSetElement = AstAnalyzerAnalyze29(astAnalyzerStats),
                visitStringSetElement = StringSetElementCounter(astAnalyzerStats),
                visitIdentifier = AstAnalyzerAnalyze33(astAnalyzerStats),
                visitLocalIdentifier = CountNoLocalIdentifier(astAnalyzerStats),
                visitLocalSetDecl = CountNoLocalSetDecl(astAnalyzerStats),
                visitPath = CountDrefs(astAnalyzerStats)
        ))
        // All fields hold their final values once visitAst has returned. Any field whose callback
        // never fired keeps the default set in AstAnalyzerStats.
        return astAnalyzerStats
    }
}
