/*
 * Reads Clafer text into a Module and checks the result. The create functions run the text through
 * the Clafer compiler and the parser, and the tree creator builds the module from the parse tree.
 * Each of the three stages has a test for its own error.
 */
package model

import java.io.ByteArrayInputStream
import java.util.Optional
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.renvovik.boundanalyzer.antlr.ClaferCompilerException
import org.renvovik.boundanalyzer.antlr.ClaferParser
import org.renvovik.boundanalyzer.antlr.ClaferSyntaxException

class ModuleReadTest {

    /**
     * Ids are numbered in declaration order: c0 Person, c1 age, c2 friends, c3 Status, c4 single,
     * c5 married, c6 Alice.
     */
    private val model = "abstract Person\n  age -> integer\n  friends -> Person *\nxor Status\n  single\n  married\n" +
            "Alice : Person\n  [ age >= 18 ]\n"

    private fun path(vararg ids: String) = Path(ids.map { Identifier(it) })

    private fun Module.clafer(id: String) = clafers.single { it.name.id == id }

    @Test
    fun `createFromString gives clafers their ids, multiplicities and super types`() {
        val module = Module.createFromString(model)

        assertEquals(setOf("c0_Person", "c3_Status", "c6_Alice"), module.clafers.map { it.name.id }.toSet())
        val person = module.clafer("c0_Person")
        assertTrue(person.isAbstract)
        assertEquals(ClaferMult(0), person.mult)
        assertEquals(listOf("c1_age", "c2_friends"), person.children.map { it.name.id })
        // xor becomes a group multiplicity of exactly one.
        assertEquals(GroupMult(1, 1), module.clafer("c3_Status").groupMult)
        assertEquals(ClaferMult(1, 1), module.clafer("c6_Alice").mult)
        assertEquals(Optional.of(Identifier("c0_Person")), module.clafer("c6_Alice").superClafer)
    }

    @Test
    fun `createFromStream reads integer and set references`() {
        val module = Module.createFromStream(ByteArrayInputStream(model.toByteArray()))

        // The destructuring takes the first two children, in declaration order.
        val (age, friends) = module.clafer("c0_Person").children.toList()
        assertEquals(Optional.of(IntSetReference), age.ref)
        assertEquals(Optional.of(SetReference(SetElement(path("c0_Person")))), friends.ref)
        // friends, declared *, gets ClaferMult(0), the same multiplicity as the abstract Person
        // above.
        assertEquals(ClaferMult(0), friends.mult)
    }

    @Test
    fun `createFromClasspath reads nested and top-level constraints`() {
        val module = Module.createFromClasspath("/model/people.cfr")

        // Inside Alice, age is read as this.c1_age.dref, the value its integer reference holds.
        val age = NumVar(Path(listOf(thisIdentifier, Identifier("c1_age"), drefIdentfier)))
        assertEquals(listOf(Constraint(Geq(age, IntVal(18)))), module.clafer("c6_Alice").constraints)
        assertEquals(listOf(Constraint(Leq(Card(SetElement(path("c6_Alice", "c2_friends"))), IntVal(2)))),
            module.constraints)
    }

    @Test
    fun `a name the compiler cannot resolve fails with its message`() {
        // The compiler rejects the unknown B. The exception message carries the compiler's error
        // output.
        val e = assertThrows<ClaferCompilerException> { Module.createFromString("A\n  [ B > 1 ]\n") }

        assertTrue(e.message!!.contains("line 2: unknown name 'B'"), e.message)
    }

    @Test
    fun `a syntax error names its line and column`() {
        val e = assertThrows<ClaferSyntaxException> { ClaferParser.parseFromString("0..* c0_A 1..1 {\n  [ # ]\n}") }

        assertEquals(2 to 7, e.line to e.column)
    }

    @Test
    fun `a clafer name without the id form is rejected`() {
        // The parse itself succeeds; it is the tree creator that rejects Feature, which lacks the
        // id form.
        val tree = ClaferParser.parseFromString("0..* Feature 1..1")

        // Surefire runs with assertions enabled, so the assert ahead of the format check fires.
        val e = assertThrows<AssertionError> { tree.accept(ClaferTreeCreator()) }
        assertEquals("Could not match Feature as clafer name", e.message)
    }

    @Test
    fun `an if-then-else over sets becomes IteSet`() {
        val module = Module.createFromString("A\n  B ?\n  C ?\n  [ some if (some B) then B else C ]\n")

        // Inside A, B and C are paths relative to this.
        val b = SetElement(path("this", "c1_B"))
        val c = SetElement(path("this", "c2_C"))
        assertEquals(listOf(Constraint(Some(IteSet(Some(b), b, c)))), module.clafer("c0_A").constraints)
    }
}
