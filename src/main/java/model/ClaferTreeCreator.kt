/*
 * Converts an ANTLR parse tree of a ClaferRx module into the model's object tree, one visit method
 * per grammar rule, each returning the model node for its rule. Control starts in visitModule and
 * flows down through top-level elements, clafers, multiplicities, references and the boolean, set
 * and numeric expressions, with each caller casting the returned Any to the node type it expects.
 * Two fields carry state across calls: currenPath tracks nesting while clafers are visited, and
 * uniqueSuperIds collects the paths of abstract clafers. That map is copied into the Module only
 * at the end of visitModule, so visitModule must be the entry point for the map to reach the
 * result.
 */
package model

import java.util.Optional
import java.util.regex.Pattern
import org.renvovik.boundanalyzer.antlr.ClaferRxBaseVisitor
import org.renvovik.boundanalyzer.antlr.ClaferRxParser

/**
 * Every visit method returns Any, so each caller casts the child result to the model type it
 * expects, and a grammar alternative that yields another type fails there with a
 * ClassCastException. The two fields make the visitor stateful, so a result can depend on what the
 * same instance visited before.
 */
class ClaferTreeCreator: ClaferRxBaseVisitor<Any>() {
    /**
     * Maps the source text of each abstract clafer's name to its path from the outermost clafer
     * down to itself. visitClafer fills it and visitModule copies it into the Module. A later
     * abstract clafer with the same name text overwrites the earlier entry, and entries from an
     * earlier visit with the same instance remain.
     */
    private val uniqueSuperIds = mutableMapOf<String, Path>()
    // Names of the clafers currently being visited, outermost first.
    private val currenPath = mutableListOf<Identifier>()

    /**
     * Visits every top-level element in source order and sorts each result by its runtime type
     * into the four Module collections. Clafers go into a set, so clafers that are equal under
     * Clafer's equality are kept once, while constraints, assertions and objectives keep their
     * order and any duplicates.
     */
    override fun visitModule(ctx: ClaferRxParser.ModuleContext): Any {
        val clafers = mutableSetOf<Clafer>()
        val constraints = mutableListOf<Constraint>()
        val assertions = mutableListOf<Assert>()
        val objectives = mutableListOf<Objective>()

        ctx.topLevelElement().map { it.accept(this) }.forEach {
            when (it) {
                is Clafer -> clafers.add(it)
                is Constraint -> constraints.add(it)
                is Assert -> assertions.add(it)
                is Objective -> objectives.add(it)
                else -> IllegalStateException("Unknown element type.")
            }
        }

        // toMap takes a copy, so the Module does not see later changes to uniqueSuperIds. The map
        // only holds clafers reached through the visits above, which is why it is read after the
        // loop.
        return Module(clafers, constraints, assertions, objectives, uniqueSuperIds.toMap())
    }

    /**
     * Checks the alternatives in the order element, assertion, objective and delegates to the
     * first one present. The element result may be a Clafer or a Constraint, which visitModule
     * then separates.
     */
    override fun visitTopLevelElement(ctx: ClaferRxParser.TopLevelElementContext): Any {
        return when {
            ctx.element() != null -> ctx.element().accept(this)
            ctx.assertion() != null -> ctx.assertion().accept(this)
            ctx.objective() != null -> ctx.objective().accept(this)
            else -> throw IllegalStateException("Unknown element type.")
        }
    }

    /**
     * Delegates to whichever of the constraint or clafer child the parser filled, checking the
     * constraint first.
     */
    override fun visitElement(ctx: ClaferRxParser.ElementContext): Any {
        return when {
            ctx.constraint() != null -> ctx.constraint().accept(this)
            ctx.clafer() != null -> ctx.clafer().accept(this)
            else -> IllegalStateException("Unknown type.")
        }
    }

    override fun visitConstraint(ctx: ClaferRxParser.ConstraintContext): Any {
        return Constraint(ctx.boolExpr().accept(this) as BoolExpr)
    }

    /**
     * Builds one Clafer with its whole subtree. The name is pushed onto currenPath before the
     * children are visited, so any abstract descendant records a path that includes this clafer.
     * The name is popped only after this clafer's own entry in uniqueSuperIds is written.
     */
    override fun visitClafer(ctx: ClaferRxParser.ClaferContext): Any {
        val name = ctx.claferName().accept(this) as Identifier

        currenPath.add(name)

        val children = mutableSetOf<Clafer>()
        val constraints = mutableListOf<Constraint>()
        if (ctx.childElements() != null) {
            // Children come back as a Clafer or a Constraint and are split by type; any other
            // result is dropped without error.
            ctx.childElements().element().map { it.accept(this) }.forEach {
                when (it) {
                    is Clafer -> children.add(it)
                    is Constraint -> constraints.add(it)
                }
            }
        }

        val mult = ctx.fiMult().accept(this) as ClaferMult
        val isAbstract = ctx.abstr() != null
        // A missing reference becomes Optional.empty; a present one is visited and cast to
        // Reference.
        val ref = (ctx.reference()?.let { Optional.of(it.accept(this) as Reference) } ?: Optional.empty())
        // The super clafer is built from the parent identifier's raw text rather than through
        // visitParent, so the name format check in visitClaferName is not applied to it.
        val superClafer: Optional<Identifier> = (ctx.parent()?.let { Optional.of(Identifier(ctx.parent().identifier().text)) } ?: Optional.empty())
        val groupMult = ctx.giMult().accept(this) as GroupMult

        val clafer = Clafer(name, mult, ref, isAbstract, constraints, children, groupMult, superClafer)

        // Parent links can only be set at this point, because the Clafer object did not yet exist
        // while its children were being visited.
        children.forEach { it.parent = clafer }

        // Written while the name is still on currenPath, so the stored path ends with this clafer.
        // Example: an abstract c1_B nested inside c0_A stores the key c1_B with the path [c0_A,
        // c1_B].
        if (isAbstract) uniqueSuperIds[ctx.claferName().text] = Path(currenPath.toList())

        // Restores currenPath to the enclosing clafers, so sibling clafers visited next do not see
        // this name.
        currenPath.remove(name)

        return clafer
    }

    /**
     * Feature multiplicity: both bounds come from the shared mult rule and are wrapped as a
     * ClaferMult. visitGiMult does the same for group multiplicity.
     */
    override fun visitFiMult(ctx: ClaferRxParser.FiMultContext): Any {
        val lb = ctx.mult().lb().accept(this) as Lb
        val ub = ctx.mult().ub().accept(this) as Ub

        return ClaferMult(lb, ub)
    }

    override fun visitGiMult(ctx: ClaferRxParser.GiMultContext): Any {
        val lb = ctx.mult().lb().accept(this) as Lb
        val ub = ctx.mult().ub().accept(this) as Ub

        return GroupMult(lb, ub)
    }

    /**
     * Converts the literal text to an Int. Text that is not a valid Int, including values beyond
     * Int range, throws NumberFormatException.
     */
    override fun visitLb(ctx: ClaferRxParser.LbContext): Any {
        return Lb(ctx.text.toInt())
    }

    /**
     * A NUMBER token gives a finite bound, so the text 3 gives IntUb(3); any other form of the
     * upper bound gives InfUb.
     */
    override fun visitUb(ctx: ClaferRxParser.UbContext): Any {
        return if (ctx.NUMBER() != null)
            IntUb(ctx.text.toInt())
        else
            InfUb()
    }

    /**
     * Tries the six reference kinds in a fixed order and returns the first one present. The four
     * numeric kinds return singleton objects, while set and bag references carry their visited set
     * expression.
     */
    override fun visitReference(ctx: ClaferRxParser.ReferenceContext): Any {
        ctx.intSetRef()?.let { return it.accept(this) as IntSetReference }
        ctx.intBagRef()?.let { return it.accept(this) as IntBagReference }
        ctx.doubleSetRef()?.let { return it.accept(this) as DoubleSetReference }
        ctx.doubleBagRef()?.let { return it.accept(this) as DoubleBagReference }
        ctx.setRef()?.let { return it.accept(this) as SetReference }
        ctx.bagRef()?.let { return it.accept(this) as BagReference }

        return Optional.empty<Reference>()
    }

    /**
     * The context is never read, so this method and the next three return the same object on every
     * call.
     */
    override fun visitIntSetRef(ctx: ClaferRxParser.IntSetRefContext?): Any {
        return IntSetReference
    }

    override fun visitDoubleSetRef(ctx: ClaferRxParser.DoubleSetRefContext?): Any {
        return DoubleSetReference
    }

    override fun visitIntBagRef(ctx: ClaferRxParser.IntBagRefContext?): Any {
        return IntBagReference
    }

    override fun visitDoubleBagRef(ctx: ClaferRxParser.DoubleBagRefContext?): Any {
        return DoubleBagReference
    }

    override fun visitSetRef(ctx: ClaferRxParser.SetRefContext): Any {
        return SetReference(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitBagRef(ctx: ClaferRxParser.BagRefContext): Any {
        return BagReference(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitAssertion(ctx: ClaferRxParser.AssertionContext): Any {
        return Assert(ctx.boolExpr().accept(this) as BoolExpr)
    }

    override fun visitMinObj(ctx: ClaferRxParser.MinObjContext): Any {
        return MinObjective(ctx.numericExpr().accept(this) as NumExpr)
    }

    override fun visitMaxObj(ctx: ClaferRxParser.MaxObjContext): Any {
        return MaxObjective(ctx.numericExpr().accept(this) as NumExpr)
    }

    override fun visitParent(ctx: ClaferRxParser.ParentContext): Any {
        return ctx.identifier().accept(this) as Identifier
    }

    /**
     * Operands 0, 1 and 2 are the condition, the then branch and the else branch, in that order.
     */
    override fun visitIteBool(ctx: ClaferRxParser.IteBoolContext): Any {
        val i = ctx.boolExpr(0).accept(this) as BoolExpr
        val t = ctx.boolExpr(1).accept(this) as BoolExpr
        val e = ctx.boolExpr(2).accept(this) as BoolExpr

        return IteBoolExpr(i, t, e)
    }

    override fun visitNot(ctx: ClaferRxParser.NotContext): Any {
        return Not(ctx.boolExpr().accept(this) as BoolExpr)
    }

    /**
     * Brackets produce no node of their own; the inner expression is returned directly.
     * visitParentheses and visitSetBrackets work the same way.
     */
    override fun visitBoolBrackets(ctx: ClaferRxParser.BoolBracketsContext): Any {
        return ctx.boolExpr().accept(this)
    }

    /**
     * All operands of the context become a single And node in their original order, so a chain of
     * operands gives one n-ary node rather than nested pairs. visitOr works the same way.
     */
    override fun visitAnd(ctx: ClaferRxParser.AndContext): Any {
        val list = ctx.boolExpr().map {it.accept(this) as BoolExpr}
        return And(list)
    }

    override fun visitOr(ctx: ClaferRxParser.OrContext): Any {
        val list = ctx.boolExpr().map {it.accept(this) as BoolExpr}
        return Or(list)
    }

    /**
     * Xor, Impl and BiImpl take exactly the first two operands. For Impl the order is significant,
     * with operand 0 as lhs and operand 1 as rhs.
     */
    override fun visitXOr(ctx: ClaferRxParser.XOrContext): Any {
        val lhs = ctx.boolExpr(0).accept(this) as BoolExpr
        val rhs = ctx.boolExpr(1).accept(this) as BoolExpr

        return Xor(lhs, rhs)
    }

    override fun visitImpl(ctx: ClaferRxParser.ImplContext): Any {
        val lhs = ctx.boolExpr(0).accept(this) as BoolExpr
        val rhs = ctx.boolExpr(1).accept(this) as BoolExpr

        return Impl(lhs, rhs)
    }

    override fun visitBiImpl(ctx: ClaferRxParser.BiImplContext): Any {
        val lhs = ctx.boolExpr(0).accept(this) as BoolExpr
        val rhs = ctx.boolExpr(1).accept(this) as BoolExpr

        return BiImpl(lhs, rhs)
    }

    /**
     * The five comparisons share one shape: operand 0 becomes lhs and operand 1 becomes rhs, each
     * cast to NumExpr.
     */
    override fun visitLe(ctx: ClaferRxParser.LeContext): Any {
        val lhs = ctx.numericExpr(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr(1).accept(this) as NumExpr

        return Leq(lhs, rhs)
    }

    override fun visitLt(ctx: ClaferRxParser.LtContext): Any {
        val lhs = ctx.numericExpr(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr(1).accept(this) as NumExpr

        return Lt(lhs, rhs)
    }

    override fun visitGe(ctx: ClaferRxParser.GeContext): Any {
        val lhs = ctx.numericExpr(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr(1).accept(this) as NumExpr


        return Geq(lhs, rhs)
    }

    override fun visitGt(ctx: ClaferRxParser.GtContext): Any {
        val lhs = ctx.numericExpr(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr(1).accept(this) as NumExpr

        return Gt(lhs, rhs)
    }

    override fun visitEq(ctx: ClaferRxParser.EqContext): Any {
        val lhs = ctx.numericExpr(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr(1).accept(this) as NumExpr

        return Eq(lhs, rhs)
    }

    override fun visitParentheses(ctx: ClaferRxParser.ParenthesesContext): Any {
        return ctx.numericExpr().accept(this)
    }

    /**
     * Simple quantifiers over a set expression: each one wraps the visited set in its node, with
     * no local declarations.
     */
    override fun visitSomeSimpleQuant(ctx: ClaferRxParser.SomeSimpleQuantContext): Any {
        return Some(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitOneSimpleQuant(ctx: ClaferRxParser.OneSimpleQuantContext): Any {
        return One(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitNoSimpleQuant(ctx: ClaferRxParser.NoSimpleQuantContext): Any {
        return No(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitLoneSimpleQuant(ctx: ClaferRxParser.LoneSimpleQuantContext): Any {
        return Lone(ctx.setExpr().accept(this) as SetExpr)
    }

    /**
     * The set comparisons keep operand order, with setExpr 0 as lhs and setExpr 1 as rhs. Swapping
     * them changes the node for InSet and NotInSet.
     */
    override fun visitSetEq(ctx: ClaferRxParser.SetEqContext): Any {
        val lhs = ctx.setExpr(0).accept(this) as SetExpr
        val rhs = ctx.setExpr(1).accept(this) as SetExpr

        return EqSet(lhs, rhs)
    }

    override fun visitSetUnEq(ctx: ClaferRxParser.SetUnEqContext): Any {
        val lhs = ctx.setExpr(0).accept(this) as SetExpr
        val rhs = ctx.setExpr(1).accept(this) as SetExpr

        return NotEqSet(lhs, rhs)
    }

    override fun visitSetIn(ctx: ClaferRxParser.SetInContext): Any {
        val lhs = ctx.setExpr(0).accept(this) as SetExpr
        val rhs = ctx.setExpr(1).accept(this) as SetExpr

        return InSet(lhs, rhs)
    }

    override fun visitSetNotIn(ctx: ClaferRxParser.SetNotInContext): Any {
        val lhs = ctx.setExpr(0).accept(this) as SetExpr
        val rhs = ctx.setExpr(1).accept(this) as SetExpr

        return NotInSet(lhs, rhs)
    }

    /**
     * Inside run the receiver is ctx, so the visitor has to be named as this@ClaferTreeCreator; a
     * bare this would refer to the context. The first non-null alternative wins in the order
     * shown. A local identifier yields a LocalIdentifier, while every other form yields an
     * Identifier.
     */
    override fun visitIdentifier(ctx: ClaferRxParser.IdentifierContext): Any {
        return ctx.run {
            when {
                thisClafer() != null -> ctx.thisClafer().accept(this@ClaferTreeCreator) as Identifier
                drefClafer() != null -> ctx.drefClafer().accept(this@ClaferTreeCreator) as Identifier
                parentClafer() != null -> ctx.parentClafer().accept(this@ClaferTreeCreator) as Identifier
                claferName() != null -> ctx.claferName().accept(this@ClaferTreeCreator) as Identifier
                localIdentifier() != null -> ctx.localIdentifier().accept(this@ClaferTreeCreator) as LocalIdentifier
                else -> throw IllegalStateException("Could not match identifier!")
            }
        }
    }

    /**
     * Accepts names that start with c, one or more digits and an underscore. For example,
     * c0_engine passes, while engine throws IllegalStateException. The assert only runs when JVM
     * assertions are enabled, so the find below is the check that applies in every run.
     */
    override fun visitClaferName(ctx: ClaferRxParser.ClaferNameContext): Any {
        val id = ctx.text
        val idPattern = """^(c\d+_).*"""
        assert(idPattern.toRegex().matches(id)) { "Could not match $id as clafer name" }

        val m = Pattern.compile(idPattern).matcher(id)

        // The pattern has exactly one capture group, so a successful find returns an Identifier
        // built from the whole text.
        if (m.find()) {
            if (m.groupCount() == 1) return Identifier(id)
        }

        throw IllegalStateException("Invalid ID format. IDs are required to start with c<digit>+_.")
    }

    /**
     * Returns the visited path with drefIdentfier appended as its last element, so a path [c0_A,
     * c1_b] becomes [c0_A, c1_b, drefIdentfier]. visitVar wraps the result in a NumVar.
     */
    override fun visitNumVar(ctx: ClaferRxParser.NumVarContext): Any {
        val path = ctx.path().accept(this) as Path
        return Path(path.elements + drefIdentfier)
    }

    override fun visitLocalIdentifier(ctx: ClaferRxParser.LocalIdentifierContext): Any {
        return LocalIdentifier(ctx.text)
    }

    /**
     * The this, dref and parent forms become Identifiers that hold their raw text, like clafer
     * names but without the format check.
     */
    override fun visitThisClafer(ctx: ClaferRxParser.ThisClaferContext): Any {
        return Identifier(ctx.text)
    }

    override fun visitDrefClafer(ctx: ClaferRxParser.DrefClaferContext): Any {
        return Identifier(ctx.text)
    }

    override fun visitParentClafer(ctx: ClaferRxParser.ParentClaferContext): Any {
        return Identifier(ctx.text)
    }

    /**
     * lhs is setExpr 0 and rhs is setExpr 1. The order is significant for Removal, which
     * visitSetDiff builds from a set difference.
     */
    override fun visitSetUnion(ctx: ClaferRxParser.SetUnionContext): Any {
        val lhs = ctx.setExpr().get(0).accept(this) as SetExpr
        val rhs = ctx.setExpr().get(1).accept(this) as SetExpr

        return Union(lhs, rhs)
    }

    override fun visitSetDiff(ctx: ClaferRxParser.SetDiffContext): Any {
        val lhs = ctx.setExpr().get(0).accept(this) as SetExpr
        val rhs = ctx.setExpr().get(1).accept(this) as SetExpr

        return Removal(lhs, rhs)
    }

    override fun visitSetIntersec(ctx: ClaferRxParser.SetIntersecContext): Any {
        val lhs = ctx.setExpr().get(0).accept(this) as SetExpr
        val rhs = ctx.setExpr().get(1).accept(this) as SetExpr

        return Intersect(lhs, rhs)
    }

    override fun visitSetBrackets(ctx: ClaferRxParser.SetBracketsContext): Any {
        return ctx.setExpr().accept(this)
    }

    /**
     * Returns the SetElement that visitSetElement builds from the child.
     */
    override fun visitJoin(ctx: ClaferRxParser.JoinContext): Any {
        return ctx.setElement().accept(this) as SetElement
    }

    override fun visitIteSet(ctx: ClaferRxParser.IteSetContext): Any {
        // The condition is the boolean operand; indices 0 and 1 of setExpr are the then and else
        // branches.
        val i = ctx.boolExpr().accept(this) as BoolExpr
        val t = ctx.setExpr().get(0).accept(this) as SetExpr
        val e = ctx.setExpr().get(1).accept(this) as SetExpr

        return IteSet(i, t, e)
    }

    /**
     * The whole matched text becomes the element value, unchanged.
     */
    override fun visitStringExpr(ctx: ClaferRxParser.StringExprContext): Any {
        return StringSetElement(ctx.text)
    }

    override fun visitSetElement(ctx: ClaferRxParser.SetElementContext): Any {
        return SetElement(ctx.path().accept(this) as Path)
    }

    /**
     * Each segment becomes an AbstractIdentifier, so clafer names and local identifiers can mix in
     * one path. The segments keep their left-to-right order.
     */
    override fun visitPath(ctx: ClaferRxParser.PathContext): Any {
        val list = ctx.identifier().map { it.accept(this) as AbstractIdentifier }
        return Path(list.toList())
    }

    override fun visitIntLit(ctx: ClaferRxParser.IntLitContext): Any {
        val text = ctx.intLiteral().text
        return IntVal(text.toInt())
    }

    override fun visitRealLit(ctx: ClaferRxParser.RealLitContext): Any {
        val text = ctx.realLiteral().text
        return DoubleVal(text.toDouble())
    }

    /**
     * The condition comes from the single boolExpr, and numericExpr 0 and 1 are the then and else
     * values.
     */
    override fun visitIteNumeric(ctx: ClaferRxParser.IteNumericContext): Any {
        val i = ctx.boolExpr().accept(this) as BoolExpr
        val t = ctx.numericExpr().get(0).accept(this) as NumExpr
        val e = ctx.numericExpr().get(1).accept(this) as NumExpr

        return IteNumExpr(i, t, e)
    }

    override fun visitAdd(ctx: ClaferRxParser.AddContext): Any {
        val lhs = ctx.numericExpr().get(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr().get(1).accept(this) as NumExpr

        return Add(lhs, rhs)
    }

    /**
     * A subtraction context builds a Minus node, keeping operand order.
     */
    override fun visitSubstr(ctx: ClaferRxParser.SubstrContext): Any {
        val lhs = ctx.numericExpr().get(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr().get(1).accept(this) as NumExpr

        return Minus(lhs, rhs)
    }

    override fun visitMultiply(ctx: ClaferRxParser.MultiplyContext): Any {
        val lhs = ctx.numericExpr().get(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr().get(1).accept(this) as NumExpr

        return Multiply(lhs, rhs)
    }

    override fun visitDiv(ctx: ClaferRxParser.DivContext): Any {
        val lhs = ctx.numericExpr().get(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr().get(1).accept(this) as NumExpr

        return Div(lhs, rhs)
    }

    override fun visitMod(ctx: ClaferRxParser.ModContext): Any {
        val lhs = ctx.numericExpr().get(0).accept(this) as NumExpr
        val rhs = ctx.numericExpr().get(1).accept(this) as NumExpr

        return Modulo(lhs, rhs)
    }

    /**
     * Unary operators on a single child: Neg wraps a number, while Sum, Product, Card, Min and Max
     * below each wrap a set expression.
     */
    override fun visitNeg(ctx: ClaferRxParser.NegContext): Any {
        return Neg(ctx.numericExpr().accept(this) as NumExpr)
    }

    override fun visitSum(ctx: ClaferRxParser.SumContext): Any {
        return Sum(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitProduct(ctx: ClaferRxParser.ProductContext): Any {
        return Product(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitSetCard(ctx: ClaferRxParser.SetCardContext): Any {
        return Card(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitMin(ctx: ClaferRxParser.MinContext): Any {
        return Min(ctx.setExpr().accept(this) as SetExpr)
    }

    override fun visitMax(ctx: ClaferRxParser.MaxContext): Any {
        return Max(ctx.setExpr().accept(this) as SetExpr)
    }

    /**
     * The numVar child returns a Path that visitNumVar has already extended with drefIdentfier.
     */
    override fun visitVar(ctx: ClaferRxParser.VarContext): Any {
        return NumVar(ctx.numVar().accept(this) as Path)
    }

    /**
     * Every quantifier visit below has the same shape: all local declarations in source order plus
     * one predicate. Only the node type differs.
     */
    override fun visitAllQuant(ctx: ClaferRxParser.AllQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return AllQuantExpr(localDecls, pred)
    }

    override fun visitNoQuant(ctx: ClaferRxParser.NoQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return NoQuantExpr(localDecls, pred)
    }

    override fun visitNoDisjQuant(ctx: ClaferRxParser.NoDisjQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return NoDisjQuantExpr(localDecls, pred)
    }

    override fun visitAllDisjQuant(ctx: ClaferRxParser.AllDisjQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return AllDisjQuantExpr(localDecls, pred)
    }

    override fun visitOneQuant(ctx: ClaferRxParser.OneQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return OneQuantExpr(localDecls, pred)
    }

    override fun visitOneDisjQuant(ctx: ClaferRxParser.OneDisjQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return OneDisjQuantExpr(localDecls, pred)
    }

    override fun visitSomeDisjQuant(ctx: ClaferRxParser.SomeDisjQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return SomeDisjQuantExpr(localDecls, pred)
    }

    override fun visitSomeQuant(ctx: ClaferRxParser.SomeQuantContext): Any {
        val localDecls = ctx.localDecl().map { it.accept(this) as LocalDecl }
        val pred = ctx.boolExpr().accept(this) as BoolExpr

        return SomeQuantExpr(localDecls, pred)
    }

    /**
     * Several local identifiers can share one declaration, and all of them are bound to the same
     * visited set expression.
     */
    override fun visitLocalDecl(ctx: ClaferRxParser.LocalDeclContext): Any {
        val identifiers = ctx.localIdentifier().map { it.accept(this) as LocalIdentifier }
        return LocalDecl(identifiers, ctx.setExpr().accept(this) as SetExpr)
    }
}
