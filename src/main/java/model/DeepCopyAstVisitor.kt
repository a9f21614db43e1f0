/*
 * Builds an independent copy of a clafer AST by walking it with a visitor whose single visit
 * method switches on the node's concrete type. Each branch passes the node's children to accept
 * with the same visitor, casts the results to the field types the node expects, and assembles a
 * new node from them. Clafers are rebuilt by hand so that copied children can point at their new
 * parent, and each clafer copy is logged in a map from original to copy. The top-level deepCopy
 * function runs one such walk with a fresh visitor.
 */
package model

import java.util.Optional

/**
 * The mapping collects entries across every visit call and is never cleared, so running one
 * instance over two trees gathers clafers from both. deepCopy discards its visitor, so a caller
 * who needs the mapping must create and run the visitor itself.
 */
internal class DeepCopyAstVisitor : AstVisitor<AstElement>() {
    // Maps each original clafer to the copy created for it
    val oldNewMapping: MutableMap<Clafer, Clafer> = mutableMapOf()
    /**
     * Returns a new node of the same kind as element, which callers cast back, as each branch does
     * for its children. A copy call with named fields replaces only those fields with copied
     * values, and one with no arguments makes a new instance with the same field values.
     */
    override fun visit(element: AstElement): AstElement {
        // There is no else branch, so this when must name every AstElement subtype, and a new
        // subtype needs its own branch here or the expression stops compiling. The four Int/Double
        // set and bag reference kinds are returned as they are, so the original and the copy share
        // those instances, while InfUb is built anew.
        return when (element) {
            is Module -> element.copy(clafers = element.clafers.map { it.accept(this) as Clafer }.toSet(),
                                      constraints = element.constraints.map { it.accept(this) as Constraint }.toList())
            is Clafer -> {
                // The name, multiplicity, optional reference and constraints are copied before the
                // children, and all the results are gathered first because the new Clafer is built
                // in one constructor call.
                val claferName = element.name.accept(this) as Identifier
                val mult = element.mult.accept(this) as ClaferMult
                // An absent reference stays Optional.empty(), while a present one is copied and
                // wrapped again; superClafer below follows the same rule.
                val ref = if (element.ref.isPresent) Optional.of(element.ref.get().accept(this) as Reference) else Optional.empty()
                val isAbstract = element.isAbstract
                val constraints = element.constraints.map { it.accept(this) as Constraint }
                // Children are copied before their parent is built, so mapping entries appear in
                // post-order: for a clafer A with child B, B's entry is added while A is still
                // being visited, and A's entry comes last.
                val children = element.children.map { it.accept(this) as Clafer }.toSet()
                val groupMult = element.groupMult.accept(this) as GroupMult
                // The super clafer is copied only as an Identifier, so the copy names its super
                // clafer and holds no link to any Clafer object.
                val superClafer = if (element.superClafer.isPresent) Optional.of(element.superClafer.get().accept(this) as Identifier) else Optional.empty()
                // Built through the constructor rather than copy, and parent is not among the
                // arguments. The enclosing Clafer branch sets this clafer's parent later, while
                // clafers copied by the Module branch get no parent assignment there.
                val clafer = Clafer(name = claferName, mult = mult, ref = ref, isAbstract = isAbstract, constraints = constraints, children = children, groupMult = groupMult, superClafer = superClafer)
                // The children were constructed before this clafer existed, so their parent can
                // only be linked now, to the new clafer.
                children.forEach {it.parent = clafer}
                // The entry is recorded after the children are linked, so a lookup in
                // oldNewMapping yields a clafer whose children already point back at it.
                oldNewMapping[element] = clafer
                clafer
            }
            is SetReference -> element.copy(set = element.set.accept(this) as SetExpr)
            is BagReference -> element.copy(set = element.set.accept(this) as SetExpr)
            is ClaferMult -> element.copy(lb = element.lb.accept(this) as Lb, ub = element.ub.accept(this) as Ub)
            is GroupMult -> element.copy(lb = element.lb.accept(this) as Lb, ub = element.ub.accept(this) as Ub)
            is Lb -> element.copy()
            is IntUb -> element.copy()
            is InfUb -> InfUb()
            is IteBoolExpr -> element.copy(i = element.i.accept(this) as BoolExpr, t = element.t.accept(this) as BoolExpr, e = element.e.accept(this) as BoolExpr)
            is Not -> element.copy(e = element.e.accept(this) as BoolExpr)
            is And -> element.copy(elements = element.elements.map { it.accept(this) as BoolExpr })
            is Or -> element.copy(elements = element.elements.map { it.accept(this) as BoolExpr })
            is BiImpl -> element.copy(lhs = element.lhs.accept(this) as BoolExpr, rhs = element.rhs.accept(this) as BoolExpr)
            is Impl -> element.copy(lhs = element.lhs.accept(this) as BoolExpr, rhs = element.rhs.accept(this) as BoolExpr)
            is Xor -> element.copy(lhs = element.lhs.accept(this) as BoolExpr, rhs = element.rhs.accept(this) as BoolExpr)
            is Eq -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Leq -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Geq -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Lt -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Gt -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Lone -> element.copy(set = element.set.accept(this) as SetExpr)
            is One -> element.copy(set = element.set.accept(this) as SetExpr)
            is No -> element.copy(set = element.set.accept(this) as SetExpr)
            is Some -> element.copy(set = element.set.accept(this) as SetExpr)
            is EqSet -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is NotEqSet -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is InSet -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is NotInSet -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is IteNumExpr -> element.copy(i = element.i.accept(this) as BoolExpr, t = element.t.accept(this) as NumExpr, e = element.e.accept(this) as NumExpr)
            is Neg -> element.copy(e = element.e.accept(this) as NumExpr)
            is Multiply -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Div -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Add -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Minus -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Modulo -> element.copy(lhs = element.lhs.accept(this) as NumExpr, rhs = element.rhs.accept(this) as NumExpr)
            is Card -> element.copy(set = element.set.accept(this) as SetExpr)
            is Sum -> element.copy(set = element.set.accept(this) as SetExpr)
            is Product -> element.copy(set = element.set.accept(this) as SetExpr)
            is Min -> element.copy(set = element.set.accept(this) as SetExpr)
            is Max -> element.copy(set = element.set.accept(this) as SetExpr)
            is NumVar -> element.copy(path = element.path.accept(this) as Path)
            is IntVal -> element.copy()
            is DoubleVal -> element.copy()
            is IteSet -> element.copy(i = element.i.accept(this) as BoolExpr, t = element.t.accept(this) as SetExpr, e = element.e.accept(this) as SetExpr)
            is Union -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is Intersect -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is Removal -> element.copy(lhs = element.lhs.accept(this) as SetExpr, rhs = element.rhs.accept(this) as SetExpr)
            is IntSetReference,
            is IntBagReference,
            is DoubleSetReference,
            is DoubleBagReference -> element
            is SetElement -> element.copy(path = element.path.accept(this) as Path)
            is Identifier -> element.copy()
            is AllQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is AllDisjQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is NoQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is NoDisjQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is OneQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is OneDisjQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is SomeQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is SomeDisjQuantExpr -> element.copy(localDecls = element.localDecls.map { it.accept(this) as LocalDecl }, pred = element.pred.accept(this) as BoolExpr)
            is LocalDecl -> element.copy(localIdentifiers = element.localIdentifiers.map { it.accept(this) as LocalIdentifier }, set = element.set.accept(this) as SetExpr)
            is StringSetElement -> element.copy()
            is Path -> element.copy(elements = element.elements.map { it.accept(this) as AbstractIdentifier }.toList())
            is LocalIdentifier -> element.copy()
            is Constraint -> element.copy(expr = element.expr.accept(this) as BoolExpr)
            is Assert -> element.copy(expr = element.expr.accept(this) as BoolExpr)
            is MinObjective -> element.copy(expr = element.expr.accept(this) as NumExpr)
            is MaxObjective -> element.copy(expr = element.expr.accept(this) as NumExpr)
        }
    }
}

/**
 * Makes a deep copy of the given element. The copy does not affect the original.
 */
fun deepCopy(element: AstElement): AstElement = DeepCopyAstVisitor().visit(element)
