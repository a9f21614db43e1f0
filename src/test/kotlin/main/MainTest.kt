/*
 * Runs main end to end on a small shop model written to a per-test temporary directory, checking
 * each option. -b writes the base form, -f writes the flattened form, and -c, -k and -t run an
 * analysis written as JSON to -o. The helpers work as a chain: input writes the model to shop.cfr,
 * analyze runs main on it and reads the JSON back, and bounds picks one result out of that JSON.
 * Wrong option values are expected to end in an IllegalStateException with a readable message.
 */
package main

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import model.Module
import model.simplifyIds
import model.UnsupportedClaferFeatureException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class MainTest {

    /**
     * JUnit fills this before each test, so the files one test writes are never seen by another.
     */
    @TempDir
    lateinit var dir: File

    /**
     * Constraints to note: Payment is xor over two optional clafers; #Items.Pen <= 3 caps Pen; the
     * last constraint multiplies budget by Items.Pen.price, a product with no literal operand.
     */
    private val model = """
        abstract Product
          price -> integer
          [ price >= 1 ]
          [ price <= 100 ]
        Shop
          xor Payment
            Card ?
            Cash ?
          Items *
            Book : Product ?
            Pen : Product *
          budget -> integer
          [ budget >= 10 ]
          [ #Items.Pen <= 3 ]
          [ budget * Items.Pen.price = 2 ]
    """.trimIndent()

    /**
     * Every call writes to the same shop.cfr and replaces whatever an earlier call left there.
     */
    private fun input(text: String = model) = File(dir, "shop.cfr").apply { writeText(text) }

    /**
     * Clafers are compared by simplified path strings, so two clafers that share a simplified path
     * count once here.
     */
    private fun names(module: Module) = module.context.paths.keys.map { it.simplifyIds().toString() }.toSet()

    /**
     * The caller's args come after -i and -o. Every result file is expected to carry the
     * specification name shop, which is also the input file's name.
     */
    private fun analyze(vararg args: String, text: String = model): List<JsonObject> {
        val out = File(dir, "out.json")
        main(arrayOf("-i", input(text).path, "-o", out.path, *args))
        val json = JsonParser.parseString(out.readText()).asJsonObject
        assertEquals("shop", json["specificationName"].asString)
        return json["analysisResults"].asJsonArray.map { it.asJsonObject }
    }

    /**
     * single fails unless exactly one result matches. lowerBound becomes null when the JSON has no
     * such field, as with SCOPE.
     */
    private fun List<JsonObject>.bounds(path: String, target: String) =
        single { it["path"].asString == path && it["target"].asString == target }
            .let { (it["lowerBound"]?.asString) to it["upperBound"].asString }

    @Test
    fun `base form drops the unsupported constraint and reads back with the same clafers`() {
        val base = File(dir, "base.cfr")
        main(arrayOf("-i", input().path, "-b", base.path))
        val text = base.readText()
        // The product constraint prints with budget.dref as its left operand; its absence shows it
        // was dropped.
        assertFalse(text.contains("budget.dref * "))
        assertTrue(text.contains("abstract"))
        assertEquals(names(Module.createFromString(model)), names(Module.createFromString(text)))
    }

    @Test
    fun `flattened form has no abstract clafer and the heirs hold what they inherit`() {
        val flat = File(dir, "flat.cfr")
        main(arrayOf("-i", input().path, "-f", flat.path))
        val read = Module.createFromString(flat.readText())
        assertTrue(read.context.paths.values.none { it.isAbstract })
        assertEquals(setOf("Shop", "Shop.Payment", "Shop.Payment.Card", "Shop.Payment.Cash", "Shop.Items",
            "Shop.Items.Book", "Shop.Items.Book.price", "Shop.Items.Pen", "Shop.Items.Pen.price", "Shop.budget"),
            names(read))
        // Six constraints: the two price constraints copied into each of Book and Pen, plus Shop's
        // budget >= 10 and #Items.Pen <= 3, with the product left out.
        assertEquals(2 + 2 + 1 + 1, read.constraints.size + read.context.paths.values.sumOf { it.constraints.size })
    }

    @Test
    fun `an unsupported feature in an assertion ends the run`() {
        assertThrows(UnsupportedClaferFeatureException::class.java) {
            // The product sits in an assertion, where it cannot be dropped, so the run is refused.
            main(arrayOf("-i", input("A\n  x -> integer\nassert [ A.x * A.x = 4 ]").path, "-b", File(dir, "b.cfr").path))
        }
    }

    @Test
    fun `bounds of clafer and group multiplicities and references`() {
        // With xor over two optional children, exactly one child exists, so both bounds are 1.
        // Payment has no reference, so -t ALL adds no REF result.
        val results = analyze("-c", "c2_Shop.c3_Payment", "-k", "BOUND", "-t", "ALL")
        assertEquals("1" to "1", results.bounds("c2_Shop.c3_Payment", "CLAFER_MULT"))
        assertEquals("1" to "1", results.bounds("c2_Shop.c3_Payment", "GROUP_MULT"))
        assertTrue(results.none { it["target"].asString == "REF" })
        val budget = analyze("-c", "c2_Shop.c9_budget", "-k", "BOUND", "-t", "REF")
        // budget >= 10 gives the lower bound. Nothing caps budget from above once the product
        // constraint is gone.
        assertEquals("10" to "unbounded", budget.bounds("c2_Shop.c9_budget", "REF"))
        assertTrue(budget.single()["ilp"].asJsonObject["noDecVars"].asInt > 0)
    }

    @Test
    fun `scope gives only the upper bound`() {
        // Pen's upper bound of 3 comes from #Items.Pen <= 3; SCOPE writes no lower bound.
        val results = analyze("-c", "c2_Shop.c6_Items.c8_Pen", "-k", "SCOPE", "-t", "CMULT")
        assertEquals(null to "3", results.bounds("c2_Shop.c6_Items.c8_Pen", "CLAFER_MULT"))
    }

    @Test
    fun `ALL takes every concrete clafer and ROOT the first top-level one`() {
        val all = analyze("-c", "ALL", "-k", "SCOPE", "-t", "CMULT")
        // Ten results, one for each clafer in the flattened form. Book is unbounded because its
        // parent Items is *.
        assertEquals(10, all.size)
        assertEquals("unbounded", all.bounds("c2_Shop.c6_Items.c7_Book", "CLAFER_MULT").second)
        // A's own x and the x it inherits share a simplified path but are two clafers.
        val twoX = analyze("-c", "ALL", "-k", "BOUND", "-t", "REF",
            text = "abstract T\n  x -> integer\n  [ x <= 5 ]\nA : T\n  x -> integer\n  [ x >= 7 ]")
        // c1_x is the x inherited from T, bounded by x <= 5; c3_x is A's own x, bounded by x >= 7.
        assertEquals("unbounded" to "5", twoX.bounds("c2_A.c1_x", "REF"))
        assertEquals("7" to "unbounded", twoX.bounds("c2_A.c3_x", "REF"))
        // Only c2_Shop comes back; the abstract Product, which comes first, is passed over.
        assertEquals(listOf("c2_Shop"), analyze("-c", "ROOT", "-k", "BOUND", "-t", "GMULT").map { it["path"].asString })
    }

    @Test
    fun `an existing output file is kept under a new name and a directory gets a new file`() {
        val out = File(dir, "out.json").apply { writeText("old") }
        // The earlier out.json is expected to survive under a name beginning with out_, still
        // holding old, while out.json gets the new results.
        main(arrayOf("-i", input().path, "-c", "ROOT", "-k", "BOUND", "-t", "CMULT", "-o", out.path))
        assertTrue(out.readText().contains("analysisResults"))
        assertTrue(dir.listFiles()!!.any { it.name.startsWith("out_") && it.readText() == "old" })
        val sub = File(dir, "results").apply { mkdir() }
        // A directory as -o is expected to receive one file named shop, a dash and digits, with
        // .json.
        main(arrayOf("-i", input().path, "-c", "ROOT", "-k", "BOUND", "-t", "CMULT", "-o", sub.path))
        assertTrue(sub.listFiles()!!.single().name.matches(Regex("shop-\\d+\\.json")))
    }

    @Test
    fun `wrong option values end with their message`() {
        val path = input().path
        val o = File(dir, "o.json").path
        // Runs main with exactly these args and returns the message of the IllegalStateException
        // it must throw.
        fun message(vararg args: String) = assertThrows(IllegalStateException::class.java) { main(arrayOf(*args)) }.message!!
        assertTrue(message("-i", path, "-c", "ROOT", "-k", "BOTH", "-t", "CMULT", "-o", o).startsWith("Unknown analysis type"))
        assertTrue(message("-i", path, "-c", "ROOT", "-k", "BOUND", "-t", "X", "-o", o).startsWith("Unknown target"))
        assertTrue(message("-i", path, "-c", "c9_Nope", "-k", "BOUND", "-t", "CMULT", "-o", o).contains("c9_Nope"))
        // An unreadable input fails on its own, before any other option is needed.
        assertEquals("Could not read module.", message("-i", File(dir, "missing.cfr").path))
    }
}
