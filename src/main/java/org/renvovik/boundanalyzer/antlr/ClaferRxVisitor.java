/*
 * Declares one visit method for each ClaferRxParser context type, each returning a value of type
 * T, for computing a result from a ClaferRx parse tree by recursion. ParseTreeVisitor.visit calls
 * the node's accept, which routes to the matching method here. Unlike a listener, each method
 * decides whether and in which order to visit its children, and a subtree it never visits is
 * skipped entirely. Results travel back as return values, so the interface keeps no state.
 */
package org.renvovik.boundanalyzer.antlr;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * All methods are abstract, so an implementer defines each of them together with visit,
 * visitChildren, visitTerminal and visitErrorNode from ParseTreeVisitor; extending
 * AbstractParseTreeVisitor supplies those four, and with T as Void every method returns null.
 */
public interface ClaferRxVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * visitModule's return value is what visit returns for the module node; an implementation that
	 * only calls visitChildren gets AbstractParseTreeVisitor's default of null at first, then the
	 * result of the last child, since aggregateResult keeps the newer value, so three children
	 * returning a, b and c give c.
	 */
	T visitModule(ClaferRxParser.ModuleContext ctx);
	T visitTopLevelElement(ClaferRxParser.TopLevelElementContext ctx);
	T visitElement(ClaferRxParser.ElementContext ctx);
	T visitClafer(ClaferRxParser.ClaferContext ctx);
	T visitAbstr(ClaferRxParser.AbstrContext ctx);
	T visitParent(ClaferRxParser.ParentContext ctx);
	T visitReference(ClaferRxParser.ReferenceContext ctx);
	T visitSetRef(ClaferRxParser.SetRefContext ctx);
	T visitIntSetRef(ClaferRxParser.IntSetRefContext ctx);
	T visitDoubleSetRef(ClaferRxParser.DoubleSetRefContext ctx);
	T visitBagRef(ClaferRxParser.BagRefContext ctx);
	T visitIntBagRef(ClaferRxParser.IntBagRefContext ctx);
	T visitDoubleBagRef(ClaferRxParser.DoubleBagRefContext ctx);
	T visitChildElements(ClaferRxParser.ChildElementsContext ctx);
	T visitEmpty(ClaferRxParser.EmptyContext ctx);
	T visitGiMult(ClaferRxParser.GiMultContext ctx);
	T visitFiMult(ClaferRxParser.FiMultContext ctx);
	T visitMult(ClaferRxParser.MultContext ctx);
	T visitLb(ClaferRxParser.LbContext ctx);
	T visitUb(ClaferRxParser.UbContext ctx);
	T visitMinObj(ClaferRxParser.MinObjContext ctx);
	T visitMaxObj(ClaferRxParser.MaxObjContext ctx);
	T visitAssertion(ClaferRxParser.AssertionContext ctx);
	T visitConstraint(ClaferRxParser.ConstraintContext ctx);
	/**
	 * If visitQuantified calls visit on its children itself, it controls their order, which a
	 * listener cannot; a child it never passes to visit leaves that whole subtree unvisited.
	 */
	T visitQuantified(ClaferRxParser.QuantifiedContext ctx);
	T visitNot(ClaferRxParser.NotContext ctx);
	T visitImpl(ClaferRxParser.ImplContext ctx);
	T visitOr(ClaferRxParser.OrContext ctx);
	T visitSetComparison(ClaferRxParser.SetComparisonContext ctx);
	T visitSimpleQuantified(ClaferRxParser.SimpleQuantifiedContext ctx);
	T visitBoolBrackets(ClaferRxParser.BoolBracketsContext ctx);
	T visitAnd(ClaferRxParser.AndContext ctx);
	T visitRel(ClaferRxParser.RelContext ctx);
	T visitXOr(ClaferRxParser.XOrContext ctx);
	T visitIteBool(ClaferRxParser.IteBoolContext ctx);
	T visitBiImpl(ClaferRxParser.BiImplContext ctx);
	T visitLoneSimpleQuant(ClaferRxParser.LoneSimpleQuantContext ctx);
	T visitOneSimpleQuant(ClaferRxParser.OneSimpleQuantContext ctx);
	T visitSomeSimpleQuant(ClaferRxParser.SomeSimpleQuantContext ctx);
	T visitNoSimpleQuant(ClaferRxParser.NoSimpleQuantContext ctx);
	T visitAllDisjQuant(ClaferRxParser.AllDisjQuantContext ctx);
	T visitAllQuant(ClaferRxParser.AllQuantContext ctx);
	T visitOneDisjQuant(ClaferRxParser.OneDisjQuantContext ctx);
	T visitOneQuant(ClaferRxParser.OneQuantContext ctx);
	T visitSomeDisjQuant(ClaferRxParser.SomeDisjQuantContext ctx);
	T visitSomeQuant(ClaferRxParser.SomeQuantContext ctx);
	T visitNoDisjQuant(ClaferRxParser.NoDisjQuantContext ctx);
	T visitNoQuant(ClaferRxParser.NoQuantContext ctx);
	T visitLocalDecl(ClaferRxParser.LocalDeclContext ctx);
	T visitGe(ClaferRxParser.GeContext ctx);
	T visitGt(ClaferRxParser.GtContext ctx);
	T visitLe(ClaferRxParser.LeContext ctx);
	T visitLt(ClaferRxParser.LtContext ctx);
	T visitEq(ClaferRxParser.EqContext ctx);
	T visitSetEq(ClaferRxParser.SetEqContext ctx);
	T visitSetUnEq(ClaferRxParser.SetUnEqContext ctx);
	T visitSetIn(ClaferRxParser.SetInContext ctx);
	T visitSetNotIn(ClaferRxParser.SetNotInContext ctx);
	T visitStringElement(ClaferRxParser.StringElementContext ctx);
	T visitSetIntersec(ClaferRxParser.SetIntersecContext ctx);
	T visitIteSet(ClaferRxParser.IteSetContext ctx);
	T visitSetBrackets(ClaferRxParser.SetBracketsContext ctx);
	/**
	 * Recursion depth in visitJoin and the other methods follows the depth of the tree, so a very
	 * deeply nested expression can overflow the Java stack.
	 */
	T visitJoin(ClaferRxParser.JoinContext ctx);
	T visitSetUnion(ClaferRxParser.SetUnionContext ctx);
	T visitSetDiff(ClaferRxParser.SetDiffContext ctx);
	T visitSetElement(ClaferRxParser.SetElementContext ctx);
	T visitPath(ClaferRxParser.PathContext ctx);
	T visitAdd(ClaferRxParser.AddContext ctx);
	T visitParentheses(ClaferRxParser.ParenthesesContext ctx);
	T visitProduct(ClaferRxParser.ProductContext ctx);
	T visitMod(ClaferRxParser.ModContext ctx);
	T visitMax(ClaferRxParser.MaxContext ctx);
	T visitIteNumeric(ClaferRxParser.IteNumericContext ctx);
	T visitVar(ClaferRxParser.VarContext ctx);
	T visitSum(ClaferRxParser.SumContext ctx);
	T visitSubstr(ClaferRxParser.SubstrContext ctx);
	T visitRealLit(ClaferRxParser.RealLitContext ctx);
	T visitDiv(ClaferRxParser.DivContext ctx);
	T visitNeg(ClaferRxParser.NegContext ctx);
	T visitMin(ClaferRxParser.MinContext ctx);
	T visitIntLit(ClaferRxParser.IntLitContext ctx);
	T visitSetCard(ClaferRxParser.SetCardContext ctx);
	T visitMultiply(ClaferRxParser.MultiplyContext ctx);
	T visitNumVar(ClaferRxParser.NumVarContext ctx);
	T visitIdentifier(ClaferRxParser.IdentifierContext ctx);
	T visitClaferName(ClaferRxParser.ClaferNameContext ctx);
	T visitLocalIdentifier(ClaferRxParser.LocalIdentifierContext ctx);
	T visitName(ClaferRxParser.NameContext ctx);
	T visitDrefClafer(ClaferRxParser.DrefClaferContext ctx);
	T visitThisClafer(ClaferRxParser.ThisClaferContext ctx);
	T visitParentClafer(ClaferRxParser.ParentClaferContext ctx);
	T visitRealSet(ClaferRxParser.RealSetContext ctx);
	T visitIntSet(ClaferRxParser.IntSetContext ctx);
	T visitRealLiteral(ClaferRxParser.RealLiteralContext ctx);
	T visitIntLiteral(ClaferRxParser.IntLiteralContext ctx);
	/**
	 * visitStringExpr, like each method here, receives only its own ctx; information from
	 * enclosing nodes has to come through fields of the implementing visitor, set before
	 * descending and restored afterwards.
	 */
	T visitStringExpr(ClaferRxParser.StringExprContext ctx);
}
