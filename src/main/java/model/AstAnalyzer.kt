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
        // noOne. noOptimisations is shared by min and max, so the two are not told apart.
        // noAbsClafer and noUnboundedClaferMult are subsets of noClafer and noClaferMult, counting
        // abstract clafers and multiplicities whose upper bound is InfUb. noClaferMultStar counts
        // only nodes whose lone flag is false. unrefInheritance is assigned, not summed: the last
        // visited node wins, and a null value becomes -1. Several callbacks add to differently
        // named fields, for example visitCMpexp adds to sumMaxFuncDepth and visitCMpiff adds to
        // noSets, so check the field before reading a total.
        visitAst(element, VisitorParams(
                visitClafer = {
                    astAnalyzerStats.noClafer++
                    if (it.isAbstract) astAnalyzerStats.noAbsClafer++
                },
                visitClaferMult = {
                    astAnalyzerStats.noClaferMult++
                    if (it.ub is InfUb) astAnalyzerStats.noUnboundedClaferMult++
                },
                visitClaferMultLBN = { astAnalyzerStats.noClaferMultLB++ },
                visitClaferMultUBN = { astAnalyzerStats.noClaferMultUB++ },
                visitUnrefInheritance = { astAnalyzerStats.unrefInheritance = it.value ?: -1 },
                visitCMptr = { astAnalyzerStats.noClaferNav++ },
                visitJptr = { astAnalyzerStats.noJoins++ },
                visitCMpexp = { astAnalyzerStats.sumMaxFuncDepth++ },
                visitClaferMultIn = { astAnalyzerStats.noClaferMultIn++ },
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
                visitClaferMultCard = { astAnalyzerStats.noClaferMultCard++ },
                visitClaferMultLone = { if (!it.lone) astAnalyzerStats.noClaferMultStar++ },
                visitClaferMultCardRng = { astAnalyzerStats.noClaferMultCardRng++ },
                visitClaferMultSet = { astAnalyzerStats.noClaferMultSet++ },
                visitSBRng = { astAnalyzerStats.noGroupMult++ },
                visitCyc = { astAnalyzerStats.noInhLink++ },
                visitSSum = { astAnalyzerStats.sumMaxDecl++ },
                visitCMpGCArd = { astAnalyzerStats.noGlobalCardinality++ },
                visitCMpGlobal  = {astAnalyzerStats.noCmpGlobal++},
                visitCSet  = {astAnalyzerStats.noCSet++},
                visitInGCls  = {astAnalyzerStats.noReferences++},
                visitCMpiff = { astAnalyzerStats.noSets++ },
                visitSInh = { astAnalyzerStats.noSubclafers++ },
                visitGIntersection = { astAnalyzerStats.noIntersectionPredicate++ },
                visitRef = { astAnalyzerStats.sumDrefInReference++ },
                visitUnion = { astAnalyzerStats.sumMaxDrefInUnion++ },
                visitUcl = { astAnalyzerStats.sumUcl++ },
                visitFrm = { astAnalyzerStats.sumFrm++ },
                visitInstOf = { astAnalyzerStats.sumInstOf++ },
                visitEPrimVid = { astAnalyzerStats.sumPrim++ },
                visitCMpPathStringSame = { astAnalyzerStats.noStringSame++ },
                visitEqp = {  astAnalyzerStats.noDisjoin++ },
                visitEqpstr = { astAnalyzerStats.noDisjoinStr++ },
                visitRemoveDrefFromPathFromImplicit = {astAnalyzerStats.noRewriteLBiff++},
                visitCPMCoalesce = {astAnalyzerStats.noCoalesceDeclaration++},
                visitMpathcons = {astAnalyzerStats.sumPathConstraint++},
                visitClaferDrefExclude2 = {astAnalyzerStats.sumClaferDrefExclude2++},
                visitExpand = {astAnalyzerStats.sumExpand ++},
                visitClaferDrefExclude = {astAnalyzerStats.sumClaferDrefExclude++},
                visitMin = {astAnalyzerStats.noOptimisations++},
                visitMax = {astAnalyzerStats.noOptimisations++},
                visitUniqNs = {astAnalyzerStats.noUniqNs++},
                visitRemoveDrefNsExclude = {astAnalyzerStats.sumRemoveDrefNsExclude++},
                visitPurefoldl = {astAnalyzerStats.sumPurefoldl++},
                visitDeeperhornpropagation = {astAnalyzerStats.sumDeeperhornpropagation++},
                visitInheritdrefproxytest = {astAnalyzerStats.sumInheritdrefproxytest++},
                visitFunNfa = {astAnalyzerStats.sumFunNfa++},
                visitProcessPathInJoin = {astAnalyzerStats.sumProcessPathInJoin++},
                visitSortnondrefcons = {astAnalyzerStats.sumSortnondrefcons++},
                visitDownsize = {astAnalyzerStats.sumDownsize++},
                visitProcessPathNsExclude = {astAnalyzerStats.sumProcessPathNsExclude++},
                visitSortnondrefcons2 = {astAnalyzerStats.sumSortnondrefcons2++},
                visitRemoveDrefNs = {astAnalyzerStats.sumRemoveDrefNs++},
                visitProcessPathNs = {astAnalyzerStats.noPathExpreEPrimPathNs++},
                visitCidpotrs = {astAnalyzerStats.sumCidpotrs++},
                visitBindTopDecl = {astAnalyzerStats.sumBindTopDecl++},
                visitSubPathWrapL = {astAnalyzerStats.noSubPathWrap++},
                visitClosepath = {astAnalyzerStats.noClosepath++}
        ))
        // All fields hold their final values once visitAst has returned. Any field whose callback
        // never fired keeps the default set in AstAnalyzerStats.
        return astAnalyzerStats
    }
}
