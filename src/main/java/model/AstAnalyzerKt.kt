package model

/**
 * Creates a new analyzer per call, so counts never carry over between elements.
 */
fun AstElement.analyzeElement(): AstAnalyzerStats {
    val analyzer = AstAnalyzer()
    return analyzer.analyze(this)
}
