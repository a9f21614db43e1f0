/*
 * Holds one analysis run: the spec name, AST statistics after each transformation stage, and the
 * ILP analysis results.
 */
package main

import model.AstAnalyzerStats
import model.IlpAnalyzer

data class Statistics(
    val specificationName: String,

    val originalStats: AstAnalyzerStats,
    val afterConstraintDropStats: AstAnalyzerStats,
    val afterFlattenigStats: AstAnalyzerStats,
    val afterUnnestingStats: AstAnalyzerStats,

    val analysisResults: List<IlpAnalyzer.AnalysisResult>
)
