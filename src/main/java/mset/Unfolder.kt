package mset

import java.util.concurrent.atomic.AtomicInteger
import model.AstElement
import model.Clafer
import model.Module
import model.Path
import model.SetElement
import model.SetExpr
import model.SetReference
import model.Union
import model.VisitorParams
import model.absolutePath
import model.drefIdentfier
import model.prettyPrint
import model.visitAst

/**
 * These maps are file-level; each call to unfold starts them anew, so its ids start at 0 and its
 * mapping holds only its own instances.
 */
private var idCounter: MutableMap<Path,AtomicInteger> = mutableMapOf()
private var claferInstanceMapping: MutableMap<Path,MutableSet<Instance>> = mutableMapOf()

/**
 *
 * Creates instances of clafers
 */
fun unfold(scopes: Map<Path,Scope>, module: Module): UnfoldedModule {
    idCounter = mutableMapOf()
    claferInstanceMapping = mutableMapOf()

    val cands = getUnfoldCandidates(module)

    val children: MutableSet<Instance> = mutableSetOf()
    module.clafers.forEach {
        if (it.absolutePath in cands.clafers) {
            // A clafer candidate with no scope entry throws here; an upper bound of 0 gives an
            // empty range and so no instances.
            for (i in 1..scopes[it.absolutePath]!!.ub) {
                children.add(createTree(it, scopes, cands))
            }
        }
    }

    // create root instance
    val root = Instance(
        name = "root",
        children = children,
        clafer = null
    )
    // Children are built before their parent exists, so their parent is filled in only once the
    // root is made.
    children.forEach { it.parent = root }

    // establish nth order links
    for (nthOrderLinks in cands.links.values) {
        for (link in nthOrderLinks.links) {
            val srcSet = claferInstanceMapping[link.src]!!
            for (srcInst in srcSet) {
                for (trg in link.trg) {
                    // A target whose scope admits no instance has none in the mapping and gets no links.
                    val trgSet = claferInstanceMapping[trg] ?: continue
                    for (trgInst in trgSet) {
                        // The created object is not kept here; one is made for every source
                        // instance and target instance pair of each link.
                        LinkInstance(nthOrderLinks.order, srcInst, trgInst)
                    }
                }
            }
        }
    }

    return UnfoldedModule(module, root, claferInstanceMapping)
}

private fun createTree(currentPos: Clafer, scopes: Map<Path,Scope>, cands: Candidates): Instance {
    val children: MutableSet<Instance> = mutableSetOf()
    currentPos.children.forEach {
        if (it.absolutePath in cands.clafers) {
            for (i in 1..scopes[it.absolutePath]!!.ub) {
                children.add(createTree(it, scopes, cands))
            }
        }
    }
    // Ids count per clafer path and start at 0, so three instances of a clafer named c become c_0,
    // c_1 and c_2.
    val id = idCounter.getOrPut(currentPos.absolutePath) { AtomicInteger(0) }
    val ret = Instance(
        name = "${currentPos.name.id}_${id.getAndIncrement()}",
        children = children,
        clafer = currentPos
    )
    // As in unfold, the parent is only known after the children are created.
    children.forEach { it.parent = ret }

    // add instance to mapping
    val claferInstances = claferInstanceMapping.getOrPut(currentPos.absolutePath) { mutableSetOf() }
    claferInstances.add(ret)
    return ret
}

/**
 * Checks whether a clafer needs to be unfolded or not
 */
fun getUnfoldCandidates(module: Module): Candidates {
    // Candidate paths are grouped by their dref count, which is the map key.
    val candidatePaths: MutableMap<Int,MutableList<Path>> = mutableMapOf()
    // first find all candidates
    visitAst(module, VisitorParams(visitPath = { path ->
        val drefCount = countDrefs(path)
        if (drefCount > 1) {
            // Only paths with more than one dref are kept; a single dref needs no unfolding.
            candidatePaths.getOrPut(drefCount) { mutableListOf() }.add(path)
        }
    }))
    // then build all of the necessary unfolds
    val retClafers: MutableSet<Path> = mutableSetOf()
    val retLinks: MutableMap<Int,NthOrderLinks> = mutableMapOf()
    for (path in candidatePaths.values.flatMap { it }) {
        // TODO: if candidates really need to be sorted by increasing dref counts, this is unfitting
        val curClafer = module.context.getClaferByPath(Path(listOf(path.elements.first())))
        retClafers.addAll(getUnfoldCandidates(curClafer, Path(path.elements.drop(1)), setOf(), 0, retLinks, module))
    }
    return Candidates(retClafers, retLinks)
}

/**
 * Returns all parts of a path (e.g., a.b.c = { a.b.c, a.b, a } )
 */
fun getParentPaths(path: Path) : Set<Path> {
    return if (path.elements.size > 1)
        // For a.b.c this gives a, then a.b, then a.b.c.
        getParentPaths(Path(path.elements.dropLast(1))) + path
    else
        setOf(path)
}

// TODO: now we possibly have a clafer several times in our candidate set
// because different nth order links go via this clafer - should only be doneIFF those links actually connect to
// different instances of this clafer
/**
 *
 * @param candidates List of paths that lead to a clafer that may have an nth order link with another clafer.
 *  We save all clafers leading to the reference, including the reference. This will reduce the time required when we
 *  subsequently need to establish the actual nth order links.
 */
fun getUnfoldCandidates(curPos: Clafer, remainingPath: Path, candidates: Set<Path>, currentOrder: Int, links: MutableMap<Int,NthOrderLinks>, module: Module): Set<Path> {
    val nextElement = remainingPath.elements.first()
    // Candidates keep all ancestors of the current clafer plus its direct children, so the whole
    // route to the reference gets unfolded.
    val newCandidates = getParentPaths(curPos.absolutePath) + candidates + curPos.children.map { it.absolutePath }
    if (nextElement != drefIdentfier) {
        // The walk only passes through non-dref elements while more elements follow, so a path has
        // to end in a dref.
        assert(remainingPath.elements.size > 1) // this rests on the assumption that every path ends with a dref
        assert(curPos.children.filter { it.name == nextElement }.size == 1)
        val nextClafer = curPos.children.filter { it.name == nextElement }[0]
        return getUnfoldCandidates(nextClafer, Path(remainingPath.elements.drop(1)), newCandidates + nextClafer.absolutePath, currentOrder, links, module)
    } else {
        assert(curPos.ref.isPresent)
        assert(curPos.ref.get() is SetReference)
        val ref = curPos.ref.get() as SetReference
        assert(ref.set is Union || ref.set is SetElement)
        // The dref is a proper set reference -> we have to link it to some other clafer
        // TODO: check nested
        val pathCandidates = getPathCandidates(ref.set)
        logger.debug { "Retrieved path candidates $pathCandidates for reference ${ref.set.prettyPrint()}" }
        // From the general candidates get only those that lead us to the next clafer.
        // TODO: that necessary?
        // The current clafer's route and children and, with their parents, the link targets are
        // kept, so the last dereference's targets get instances too.
        val ret = (newCandidates + pathCandidates.flatMap { getParentPaths(it) }).toMutableSet()
        // record links
        val nthOrderSet = links.toMutableMap().getOrPut(currentOrder) { NthOrderLinks(currentOrder, setOf()) }
        // The order starts at 0 and grows by one for each further dref followed along the path.
        links[currentOrder] = NthOrderLinks(currentOrder, nthOrderSet.links + Link(curPos.absolutePath, pathCandidates))
        if (remainingPath.elements.size > 1) { // if the dref is followed by more elements, those may be further drefs
            for (pathCand in pathCandidates) {
                // TODO: only if the relevant path continues from this set reference -> but then, is it actually necessary to check, since then we have several instances of this clafer?
                // TODO: check unfolds again, or this redundant, since we possibly already have several same instances
                val nextClafer = module.context.getClaferByPath(pathCand)
                // Each clafer the reference may point to is walked with the rest of the path.
                ret.addAll(getUnfoldCandidates(nextClafer, Path(remainingPath.elements.drop(1)), newCandidates + pathCand, currentOrder + 1, links, module))
            }
        }
        return ret
    }
}

/**
 * Given a set reference, this method derives the set of all clafers that can be referenced via this reference.
 */
private fun getPathCandidates(set: SetExpr) : Set<Path> {
    val ret: MutableSet<Path> = mutableSetOf()
    visitAst(set, VisitorParams(visitSetElement = { setElem ->
        ret.add(setElem.path)
    }))
    return ret
}

/**
 * Determines the maximum number of nested drefs in an Ast element
 */
fun maxDrefCount(element: AstElement) : Int {
    // This is 0 when the element holds no paths or no drefs.
    var maxCount = 0
    visitAst(element, VisitorParams(visitPath = {
        val count = countDrefs(it)
        if (count > maxCount) {
            maxCount = count
        }
    }))
    return maxCount
}

fun countDrefs(path: Path) = path.elements.count { it == drefIdentfier }
