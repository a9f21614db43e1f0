/*
 * Bundles one callback per node type of the model, so a single value says what to do with each
 * kind of node. Every callback takes a node of its own type and returns Unit, so any result has to
 * be collected through state that the caller's lambdas capture. Each parameter defaults to an
 * empty lambda, so a node type with no supplied callback is simply ignored. Callers pass, by name,
 * only the handlers they need.
 */
package model

/**
 * As a data class it gets copy(), so a set of callbacks can be reused with one handler swapped:
 * params.copy(visitClafer = { ... }) keeps every other handler. Its equals compares the stored
 * function values, so two instances built from separately written lambdas are usually unequal even
 * when the lambdas read the same.
 */
data class VisitorParams
/**
 * Many parameters share the shape (X) -> Unit, so named arguments such as VisitorParams(visitAnd =
 * { ... }) tie each lambda to its node type, and the compiler rejects a lambda whose parameter
 * type does not match.
 */
constructor(

    val visitModule: (Module) -> Unit = {},
    val visitClafer: (Clafer) -> Unit = {},
    val visitClaferMult: (ClaferMult) -> Unit = {},
    val visitSetReference: (SetReference) -> Unit = {},
    val visitBagReference: (BagReference) -> Unit = {},
    val visitGroupMult: (GroupMult) -> Unit = {},


    // Lower bound
    val visitLb: (Lb) -> Unit = {},


    // Upper bound
    val visitIntUb: (IntUb) -> Unit = {},
    val visitInfUb: (InfUb) -> Unit = {},


    // Constraints and objectives
    val visitConstraint: (Constraint) -> Unit = {},
    val visitAssert: (Assert) -> Unit = {},


    val visitMinObjective: (MinObjective) -> Unit = {},
    val visitMaxObjective: (MaxObjective) -> Unit = {},


    // Boolean expr
    val visitIteBoolExpr: (IteBoolExpr) -> Unit = {},
    val visitNot: (Not) -> Unit = {},
    val visitAnd: (And) -> Unit = {},
    val visitOr: (Or) -> Unit = {},
    val visitEq: (Eq) -> Unit = {},
    val visitLeq: (Leq) -> Unit = {},
    val visitGeq: (Geq) -> Unit = {},
    val visitLt: (Lt) -> Unit = {},
    val visitGt: (Gt) -> Unit = {},


    val visitLone: (Lone) -> Unit = {},
    val visitOne: (One) -> Unit = {},
    val visitNo: (No) -> Unit = {},
    val visitSome: (Some) -> Unit = {},


    val visitEqSet: (EqSet) -> Unit = {},
    val visitNotEqSet: (NotEqSet) -> Unit = {},
    val visitInSet: (InSet) -> Unit = {},
    val visitNotInSet: (NotInSet) -> Unit = {},

    val visitIteNumExpr: (IteNumExpr) -> Unit = {},


    // Number expr
    val visitMult: (Multiply) -> Unit = {},
    val visitDiv: (Div) -> Unit = {},
    val visitAdd: (Add) -> Unit = {},
    val visitMinus: (Minus) -> Unit = {},
    val visitModulo: (Modulo) -> Unit = {},


    val visitCard: (Card) -> Unit = {},
    val visitSum: (Sum) -> Unit = {},
    val visitProduct: (Product) -> Unit = {},
    val visitMin: (Min) -> Unit = {},
    val visitMax: (Max) -> Unit = {},

    val visitNumVar: (NumVar) -> Unit = {},
    val visitIntVal: (IntVal) -> Unit = {},
    val visitDoubleVal: (DoubleVal) -> Unit = {},


    // Set expr
    val visitIteSet: (IteSet) -> Unit = {},

    val visitUnion: (Union) -> Unit = {},
    val visitIntersect: (Intersect) -> Unit = {},
    val visitRemoval: (Removal) -> Unit = {},

    val visitSetElement: (SetElement) -> Unit = {},

    // Identifiers

    val visitIdentifier: (Identifier) -> Unit = {},


    // Quantifiers

    val visitAllDisjQuantExpr: (AllDisjQuantExpr) -> Unit = {},
    val visitAllQuantExpr: (AllQuantExpr) -> Unit = {},
    val visitNoQuantExpr: (NoQuantExpr) -> Unit = {},
    val visitNoDisjQuantExpr: (NoDisjQuantExpr) -> Unit = {},
    val visitOneQuantExpr: (OneQuantExpr) -> Unit = {},
    val visitOneDisjQuantExpr: (OneDisjQuantExpr) -> Unit = {},
    val visitSomeQuantExpr: (SomeQuantExpr) -> Unit = {},
    val visitSomeDisjQuantExpr: (SomeDisjQuantExpr) -> Unit = {},

    val visitLocalSetDecl: (LocalDecl) -> Unit = {},
    val visitStringSetElement: (StringSetElement) -> Unit = {},


    val visitNeg: (Neg) -> Unit = {},


    val visitBiImpl: (BiImpl) -> Unit = {},
    val visitXor: (Xor) -> Unit = {},
    val visitImpl: (Impl) -> Unit = {},

    val visitPath: (Path) -> Unit = {},

    // Identifiers

    val visitLocalIdentifier: (LocalIdentifier) -> Unit = {},

    //Refinement references

    val visitIntSetReference: (IntSetReference) -> Unit = {},
    val visitDoubleSetReference: (DoubleSetReference) -> Unit = {},
    val visitIntBagReference: (IntBagReference) -> Unit = {},
    val visitDoubleBagReference: (DoubleBagReference) -> Unit = {}

)
