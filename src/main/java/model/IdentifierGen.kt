/*
 * Generates numbered identifiers for ids shaped like c<digits>_<letters>, by replacing or
 * appending a trailing "_<number>" suffix. Each gen call strips the suffix to get a base id, then
 * takes and bumps that base id's shared counter. updateId writes the new number into the id, and
 * extractCounter reads the number back.
 */
package model

import java.util.Optional
import java.util.regex.Pattern

// A clafer id with a trailing "_<counter>" suffix
private const val ID_PATTERN : String = """^c\d+_[a-zA-Z]+.*?(_(\d+))$"""

class IdentifierGen {
    /**
     * Holds the next number to hand out for each base id, and an absent key means 0.
     */
    val counters: MutableMap<String, Int> = mutableMapOf()

    /**
     * For example, the first gen(c0_A_7) uses key c0_A with counter 0, so it returns c0_A_0 and
     * stores 1.
     */
    fun gen(name: Identifier): Identifier {
        val claferId = extractClaferId(name.id)
        val counter: Int = counters[claferId] ?: 0
        counters[claferId] = (counter+1)
        val newId = updateId(name.id, counter)
        return Identifier(newId)
    }

    fun extractClaferId(id: String): String {
        val matches = id.matches("""^c\d+_[a-zA-Z]+.*?(_(\d+))?$""".toRegex())
        // The assert only runs when JVM assertions are enabled, so malformed ids can otherwise
        // pass through.
        assert(matches)
        val pattern = Pattern.compile(ID_PATTERN)
        val m = pattern.matcher(id)
        if (m.find() && m.groupCount() == 2) {
            // Removes group 1, the whole "_<digits>" tail, so c0_A_3 becomes c0_A, while ids
            // without that tail return unchanged.
            return StringBuilder(id).replace(m.start(1), m.end(1), "").toString()
        }
        return id
    }

    fun extractCounter(id: String): Optional<Int> {
        val matches = id.matches("""^c\d+_[a-zA-Z]+.*?(_(\d+))?$""".toRegex())
        assert(matches)
        val pattern = Pattern.compile(ID_PATTERN)
        val matcher = pattern.matcher(id)
        if (matcher.find() && matcher.groupCount() == 2) {
            // Group 2 holds the digits alone, so c0_A_3 yields 3.
            val i = matcher.group(2).toInt()
            return Optional.of(i)
        }
        return Optional.empty()
    }

    fun updateId(id: String, counter: Int): String {
        val matches = id.matches("""^c\d+_[a-zA-Z]+.*?(_(\d+))?$""".toRegex())
        assert(matches)
        val pattern = Pattern.compile(ID_PATTERN)
        val m = pattern.matcher(id)
        if (m.find() && m.groupCount() == 2)
            // Replaces only the digits, so updateId(c0_A_3, 5) gives c0_A_5.
            return StringBuilder(id).replace(m.start(2), m.end(2), counter.toString()).toString()
        // When there is no suffix, it appends one, so c0_A with counter 0 becomes c0_A_0.
        return "${id.substringBefore("_")}_${id.substringAfter("_")}_${counter}"
    }
}
