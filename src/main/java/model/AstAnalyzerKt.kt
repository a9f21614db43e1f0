package model

/**
 * Creates a new analyzer per call, so counts never carry over between elements.
 */
fun analyzeElement(element: AstElement): AstAnalyzerStats {
    val analyzer = AstAnalyzer()
    return analyzer.analyze(element)
}
