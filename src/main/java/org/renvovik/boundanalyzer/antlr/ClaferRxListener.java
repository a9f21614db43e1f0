/*
 * Declares one enter and one exit callback for each ClaferRxParser context type, so a class
 * implementing it can react to a ClaferRx parse tree while ParseTreeWalker walks it depth-first.
 * For each rule node the walker calls enterEveryRule, then the node's own enter method, walks the
 * children left to right, then calls the node's exit method and exitEveryRule. Tokens reach
 * visitTerminal and error nodes reach visitErrorNode instead of any method declared here. Every
 * method returns void and the interface holds no state, so any result must be kept in the
 * implementing object, for instance keyed by the ctx that the enter and exit calls of one node
 * both receive.
 */
package org.renvovik.boundanalyzer.antlr;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Every method here is abstract with no default body, so an implementing class must define all of
 * them plus the four inherited from ParseTreeListener (visitTerminal, visitErrorNode,
 * enterEveryRule, exitEveryRule), even when most bodies stay empty.
 */
public interface ClaferRxListener extends ParseTreeListener {
	/**
	 * enterModule runs before any callback for the nodes beneath a module node, which makes it the
	 * place to reset per-walk state when one listener object is reused across several trees.
	 */
	void enterModule(ClaferRxParser.ModuleContext ctx);

	/**
	 * exitModule runs only after every descendant of the module node has been entered and exited,
	 * so totals gathered during the walk are complete here; if an earlier callback throws, the
	 * walk stops and this call never happens.
	 */
	void exitModule(ClaferRxParser.ModuleContext ctx);

	void enterTopLevelElement(ClaferRxParser.TopLevelElementContext ctx);

	void exitTopLevelElement(ClaferRxParser.TopLevelElementContext ctx);

	void enterElement(ClaferRxParser.ElementContext ctx);

	void exitElement(ClaferRxParser.ElementContext ctx);

	/**
	 * When clafer nodes nest, calls interleave as enterClafer(outer), enterClafer(inner),
	 * exitClafer(inner), exitClafer(outer), so state about the current clafer belongs on a stack
	 * pushed here and popped in exitClafer rather than in a single field that the inner call would
	 * overwrite.
	 */
	void enterClafer(ClaferRxParser.ClaferContext ctx);

	/**
	 * exitClafer receives the same ctx object as the matching enterClafer, so that object can key
	 * values stored on entry and read back here.
	 */
	void exitClafer(ClaferRxParser.ClaferContext ctx);

	void enterAbstr(ClaferRxParser.AbstrContext ctx);

	void exitAbstr(ClaferRxParser.AbstrContext ctx);

	void enterParent(ClaferRxParser.ParentContext ctx);

	void exitParent(ClaferRxParser.ParentContext ctx);

	void enterReference(ClaferRxParser.ReferenceContext ctx);

	void exitReference(ClaferRxParser.ReferenceContext ctx);

	void enterSetRef(ClaferRxParser.SetRefContext ctx);

	void exitSetRef(ClaferRxParser.SetRefContext ctx);

	void enterIntSetRef(ClaferRxParser.IntSetRefContext ctx);

	void exitIntSetRef(ClaferRxParser.IntSetRefContext ctx);

	void enterDoubleSetRef(ClaferRxParser.DoubleSetRefContext ctx);

	void exitDoubleSetRef(ClaferRxParser.DoubleSetRefContext ctx);

	void enterBagRef(ClaferRxParser.BagRefContext ctx);

	void exitBagRef(ClaferRxParser.BagRefContext ctx);

	void enterIntBagRef(ClaferRxParser.IntBagRefContext ctx);

	void exitIntBagRef(ClaferRxParser.IntBagRefContext ctx);

	void enterDoubleBagRef(ClaferRxParser.DoubleBagRefContext ctx);

	void exitDoubleBagRef(ClaferRxParser.DoubleBagRefContext ctx);

	void enterChildElements(ClaferRxParser.ChildElementsContext ctx);

	void exitChildElements(ClaferRxParser.ChildElementsContext ctx);

	void enterEmpty(ClaferRxParser.EmptyContext ctx);

	void exitEmpty(ClaferRxParser.EmptyContext ctx);

	void enterGiMult(ClaferRxParser.GiMultContext ctx);

	void exitGiMult(ClaferRxParser.GiMultContext ctx);

	void enterFiMult(ClaferRxParser.FiMultContext ctx);

	void exitFiMult(ClaferRxParser.FiMultContext ctx);

	void enterMult(ClaferRxParser.MultContext ctx);

	void exitMult(ClaferRxParser.MultContext ctx);

	/**
	 * Tokens below an lb node reach visitTerminal between enterLb and exitLb; reading their text
	 * from ctx in exitLb needs no extra state to match terminals to this node.
	 */
	void enterLb(ClaferRxParser.LbContext ctx);

	void exitLb(ClaferRxParser.LbContext ctx);

	void enterUb(ClaferRxParser.UbContext ctx);

	void exitUb(ClaferRxParser.UbContext ctx);

	void enterMinObj(ClaferRxParser.MinObjContext ctx);

	void exitMinObj(ClaferRxParser.MinObjContext ctx);

	void enterMaxObj(ClaferRxParser.MaxObjContext ctx);

	void exitMaxObj(ClaferRxParser.MaxObjContext ctx);

	void enterAssertion(ClaferRxParser.AssertionContext ctx);

	void exitAssertion(ClaferRxParser.AssertionContext ctx);

	/**
	 * An exception thrown from this or any other callback propagates out of ParseTreeWalker.walk
	 * unhandled, and the exit methods of this node and of every open ancestor are skipped, leaving
	 * any stack pushed in enter methods unbalanced.
	 */
	void enterConstraint(ClaferRxParser.ConstraintContext ctx);

	void exitConstraint(ClaferRxParser.ConstraintContext ctx);

	void enterQuantified(ClaferRxParser.QuantifiedContext ctx);

	/**
	 * exitQuantified is the first point at which all children of the node have been walked, so a
	 * value computed bottom-up from the children can be attached to ctx here.
	 */
	void exitQuantified(ClaferRxParser.QuantifiedContext ctx);

	void enterNot(ClaferRxParser.NotContext ctx);

	void exitNot(ClaferRxParser.NotContext ctx);

	void enterImpl(ClaferRxParser.ImplContext ctx);

	void exitImpl(ClaferRxParser.ImplContext ctx);

	void enterOr(ClaferRxParser.OrContext ctx);

	void exitOr(ClaferRxParser.OrContext ctx);

	void enterSetComparison(ClaferRxParser.SetComparisonContext ctx);

	void exitSetComparison(ClaferRxParser.SetComparisonContext ctx);

	void enterSimpleQuantified(ClaferRxParser.SimpleQuantifiedContext ctx);

	void exitSimpleQuantified(ClaferRxParser.SimpleQuantifiedContext ctx);

	void enterBoolBrackets(ClaferRxParser.BoolBracketsContext ctx);

	void exitBoolBrackets(ClaferRxParser.BoolBracketsContext ctx);

	/**
	 * Children of an and node are walked in child order, so the first child's exit method runs
	 * before the second child's enter method.
	 */
	void enterAnd(ClaferRxParser.AndContext ctx);

	void exitAnd(ClaferRxParser.AndContext ctx);

	void enterRel(ClaferRxParser.RelContext ctx);

	void exitRel(ClaferRxParser.RelContext ctx);

	void enterXOr(ClaferRxParser.XOrContext ctx);

	void exitXOr(ClaferRxParser.XOrContext ctx);

	void enterIteBool(ClaferRxParser.IteBoolContext ctx);

	void exitIteBool(ClaferRxParser.IteBoolContext ctx);

	void enterBiImpl(ClaferRxParser.BiImplContext ctx);

	void exitBiImpl(ClaferRxParser.BiImplContext ctx);

	void enterLoneSimpleQuant(ClaferRxParser.LoneSimpleQuantContext ctx);

	void exitLoneSimpleQuant(ClaferRxParser.LoneSimpleQuantContext ctx);

	void enterOneSimpleQuant(ClaferRxParser.OneSimpleQuantContext ctx);

	void exitOneSimpleQuant(ClaferRxParser.OneSimpleQuantContext ctx);

	void enterSomeSimpleQuant(ClaferRxParser.SomeSimpleQuantContext ctx);

	void exitSomeSimpleQuant(ClaferRxParser.SomeSimpleQuantContext ctx);

	void enterNoSimpleQuant(ClaferRxParser.NoSimpleQuantContext ctx);

	void exitNoSimpleQuant(ClaferRxParser.NoSimpleQuantContext ctx);

	/**
	 * enterAllDisjQuant and enterAllQuant are separate callbacks, as are the other quantifier
	 * pairs, so common handling has to be routed to shared code by the implementer; enterEveryRule
	 * sees all of them, but only as ParserRuleContext.
	 */
	void enterAllDisjQuant(ClaferRxParser.AllDisjQuantContext ctx);

	void exitAllDisjQuant(ClaferRxParser.AllDisjQuantContext ctx);

	void enterAllQuant(ClaferRxParser.AllQuantContext ctx);

	void exitAllQuant(ClaferRxParser.AllQuantContext ctx);

	void enterOneDisjQuant(ClaferRxParser.OneDisjQuantContext ctx);

	void exitOneDisjQuant(ClaferRxParser.OneDisjQuantContext ctx);

	void enterOneQuant(ClaferRxParser.OneQuantContext ctx);

	void exitOneQuant(ClaferRxParser.OneQuantContext ctx);

	void enterSomeDisjQuant(ClaferRxParser.SomeDisjQuantContext ctx);

	void exitSomeDisjQuant(ClaferRxParser.SomeDisjQuantContext ctx);

	void enterSomeQuant(ClaferRxParser.SomeQuantContext ctx);

	void exitSomeQuant(ClaferRxParser.SomeQuantContext ctx);

	void enterNoDisjQuant(ClaferRxParser.NoDisjQuantContext ctx);

	void exitNoDisjQuant(ClaferRxParser.NoDisjQuantContext ctx);

	void enterNoQuant(ClaferRxParser.NoQuantContext ctx);

	void exitNoQuant(ClaferRxParser.NoQuantContext ctx);

	void enterLocalDecl(ClaferRxParser.LocalDeclContext ctx);

	void exitLocalDecl(ClaferRxParser.LocalDeclContext ctx);

	void enterGe(ClaferRxParser.GeContext ctx);

	void exitGe(ClaferRxParser.GeContext ctx);

	void enterGt(ClaferRxParser.GtContext ctx);

	void exitGt(ClaferRxParser.GtContext ctx);

	void enterLe(ClaferRxParser.LeContext ctx);

	void exitLe(ClaferRxParser.LeContext ctx);

	void enterLt(ClaferRxParser.LtContext ctx);

	void exitLt(ClaferRxParser.LtContext ctx);

	void enterEq(ClaferRxParser.EqContext ctx);

	void exitEq(ClaferRxParser.EqContext ctx);

	void enterSetEq(ClaferRxParser.SetEqContext ctx);

	void exitSetEq(ClaferRxParser.SetEqContext ctx);

	void enterSetUnEq(ClaferRxParser.SetUnEqContext ctx);

	void exitSetUnEq(ClaferRxParser.SetUnEqContext ctx);

	void enterSetIn(ClaferRxParser.SetInContext ctx);

	void exitSetIn(ClaferRxParser.SetInContext ctx);

	void enterSetNotIn(ClaferRxParser.SetNotInContext ctx);

	void exitSetNotIn(ClaferRxParser.SetNotInContext ctx);

	void enterStringElement(ClaferRxParser.StringElementContext ctx);

	void exitStringElement(ClaferRxParser.StringElementContext ctx);

	void enterSetIntersec(ClaferRxParser.SetIntersecContext ctx);

	void exitSetIntersec(ClaferRxParser.SetIntersecContext ctx);

	void enterIteSet(ClaferRxParser.IteSetContext ctx);

	void exitIteSet(ClaferRxParser.IteSetContext ctx);

	void enterSetBrackets(ClaferRxParser.SetBracketsContext ctx);

	void exitSetBrackets(ClaferRxParser.SetBracketsContext ctx);

	/**
	 * If a join node has another join among its children, exitJoin runs for the inner node first,
	 * so results reach the outer node in bottom-up order.
	 */
	void enterJoin(ClaferRxParser.JoinContext ctx);

	void exitJoin(ClaferRxParser.JoinContext ctx);

	void enterSetUnion(ClaferRxParser.SetUnionContext ctx);

	void exitSetUnion(ClaferRxParser.SetUnionContext ctx);

	void enterSetDiff(ClaferRxParser.SetDiffContext ctx);

	void exitSetDiff(ClaferRxParser.SetDiffContext ctx);

	void enterSetElement(ClaferRxParser.SetElementContext ctx);

	void exitSetElement(ClaferRxParser.SetElementContext ctx);

	void enterPath(ClaferRxParser.PathContext ctx);

	void exitPath(ClaferRxParser.PathContext ctx);

	void enterAdd(ClaferRxParser.AddContext ctx);

	void exitAdd(ClaferRxParser.AddContext ctx);

	void enterParentheses(ClaferRxParser.ParenthesesContext ctx);

	void exitParentheses(ClaferRxParser.ParenthesesContext ctx);

	void enterProduct(ClaferRxParser.ProductContext ctx);

	void exitProduct(ClaferRxParser.ProductContext ctx);

	void enterMod(ClaferRxParser.ModContext ctx);

	void exitMod(ClaferRxParser.ModContext ctx);

	void enterMax(ClaferRxParser.MaxContext ctx);

	void exitMax(ClaferRxParser.MaxContext ctx);

	void enterIteNumeric(ClaferRxParser.IteNumericContext ctx);

	void exitIteNumeric(ClaferRxParser.IteNumericContext ctx);

	void enterVar(ClaferRxParser.VarContext ctx);

	void exitVar(ClaferRxParser.VarContext ctx);

	void enterSum(ClaferRxParser.SumContext ctx);

	void exitSum(ClaferRxParser.SumContext ctx);

	void enterSubstr(ClaferRxParser.SubstrContext ctx);

	void exitSubstr(ClaferRxParser.SubstrContext ctx);

	void enterRealLit(ClaferRxParser.RealLitContext ctx);

	void exitRealLit(ClaferRxParser.RealLitContext ctx);

	void enterDiv(ClaferRxParser.DivContext ctx);

	void exitDiv(ClaferRxParser.DivContext ctx);

	void enterNeg(ClaferRxParser.NegContext ctx);

	void exitNeg(ClaferRxParser.NegContext ctx);

	void enterMin(ClaferRxParser.MinContext ctx);

	void exitMin(ClaferRxParser.MinContext ctx);

	/**
	 * The digits under an intLit node arrive through visitTerminal rather than through a method of
	 * this interface; reading them from ctx in exitIntLit avoids matching terminals to nodes.
	 */
	void enterIntLit(ClaferRxParser.IntLitContext ctx);

	void exitIntLit(ClaferRxParser.IntLitContext ctx);

	void enterSetCard(ClaferRxParser.SetCardContext ctx);

	void exitSetCard(ClaferRxParser.SetCardContext ctx);

	void enterMultiply(ClaferRxParser.MultiplyContext ctx);

	void exitMultiply(ClaferRxParser.MultiplyContext ctx);

	void enterNumVar(ClaferRxParser.NumVarContext ctx);

	void exitNumVar(ClaferRxParser.NumVarContext ctx);

	void enterIdentifier(ClaferRxParser.IdentifierContext ctx);

	void exitIdentifier(ClaferRxParser.IdentifierContext ctx);

	void enterClaferName(ClaferRxParser.ClaferNameContext ctx);

	void exitClaferName(ClaferRxParser.ClaferNameContext ctx);

	void enterLocalIdentifier(ClaferRxParser.LocalIdentifierContext ctx);

	void exitLocalIdentifier(ClaferRxParser.LocalIdentifierContext ctx);

	void enterName(ClaferRxParser.NameContext ctx);

	void exitName(ClaferRxParser.NameContext ctx);

	void enterDrefClafer(ClaferRxParser.DrefClaferContext ctx);

	void exitDrefClafer(ClaferRxParser.DrefClaferContext ctx);

	void enterThisClafer(ClaferRxParser.ThisClaferContext ctx);

	void exitThisClafer(ClaferRxParser.ThisClaferContext ctx);

	void enterParentClafer(ClaferRxParser.ParentClaferContext ctx);

	void exitParentClafer(ClaferRxParser.ParentClaferContext ctx);

	void enterRealSet(ClaferRxParser.RealSetContext ctx);

	void exitRealSet(ClaferRxParser.RealSetContext ctx);

	void enterIntSet(ClaferRxParser.IntSetContext ctx);

	void exitIntSet(ClaferRxParser.IntSetContext ctx);

	void enterRealLiteral(ClaferRxParser.RealLiteralContext ctx);

	void exitRealLiteral(ClaferRxParser.RealLiteralContext ctx);

	void enterIntLiteral(ClaferRxParser.IntLiteralContext ctx);

	void exitIntLiteral(ClaferRxParser.IntLiteralContext ctx);

	void enterStringExpr(ClaferRxParser.StringExprContext ctx);

	/**
	 * exitStringExpr is followed by exitEveryRule for the same ctx, so code in exitEveryRule sees
	 * the work done here already finished.
	 */
	void exitStringExpr(ClaferRxParser.StringExprContext ctx);
}
