/*
 * Command-line entry point that loads a Clafer module from the required input path and, depending
 * on the options given, writes its base-language form, its flattened form, or an ILP-based
 * analysis report. Options are parsed first. The base and flatten outputs are side outputs. The
 * analysis runs only when clafer, kind, target and output are all present. analyzeWorkflow takes
 * the module through pre-checking, constraint dropping, flattening and unnesting, runs IlpAnalyzer
 * on the unnested module for each chosen path and target, and gathers per-stage AST statistics
 * with the results into Statistics, which is written as pretty-printed JSON.
 */
package main

import com.google.gson.GsonBuilder
import model.Clafer
import model.Module
import model.Path
import model.VisitorParams
import model.IlpAnalyzer
import model.IntSetReference
import model.DoubleSetReference
import model.absolutePath
import model.analyzeElement
import model.dropUnsupportedConstraints
import model.flattenTree
import model.preCheckAst
import model.prettyPrint
import model.simplifyIds
import model.unnestConstraints
import model.visitAst
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import org.renvovik.ilp.api.Model
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val options = Options()

    val input = Option("i", "input", true, "input Clafer file path")
    input.isRequired = true
    options.addOption(input)

    val output = Option("o", "output", true, "output CSV file for statistics")
    output.isRequired = false
    options.addOption(output)

    val claferOption = Option("c", "clafer", true, "path to clafer to be analyzed or ALL for all clafers")
    claferOption.isRequired = false
    options.addOption(claferOption)


    val kindOption = Option("k", "kind", true, "kind of analysis; either BOUND or SCOPE")
    kindOption.isRequired = false
    options.addOption(kindOption)

    val targetOption = Option("t", "target", true, "target of analysis, available options: REF, GMULT, CMULT or ALL")
    targetOption.isRequired = false
    options.addOption(targetOption)

    val base = Option("b", "base", true, "Transform to base language and output to file.")
    base.isRequired = false
    options.addOption(base)

    val flatten = Option("f", "flatten", true, "Perform flattening and output to file.")
    flatten.isRequired = false
    options.addOption(flatten)


    val parser = DefaultParser()
    val formatter = HelpFormatter()
    val cmd: CommandLine

    // A parse failure, including a missing required input option, prints the message and the usage
    // text and exits with status 1.
    try {
        cmd = parser.parse(options, args)
    } catch (e: ParseException) {
        println(e.message)
        formatter.printHelp("boundanalyzer", options)

        exitProcess(1)
    }

    // Checked before opening the stream, so a missing file gives a plain error rather than an
    // exception from FileInputStream.
    if (!File(cmd.getOptionValue("input")).exists())
        error("Could not read module.")

    // Load the module
    val module = Module.createFromStream(FileInputStream(File(cmd.getOptionValue("input"))))

    // Each side output builds its own transformation chain from the loaded module; the flatten
    // output adds flattenTree before id simplification.
    if (cmd.hasOption("base")) {
        File(cmd.getOptionValue("base")).writeText(module
            .preCheckAst()
            .dropUnsupportedConstraints()
            .simplifyIds()
            .prettyPrint()
            .trimIndent())
    }

    if (cmd.hasOption("flatten")) {
        File(cmd.getOptionValue("flatten")).writeText(module
            .preCheckAst()
            .dropUnsupportedConstraints()
            .flattenTree()
            .simplifyIds()
            .prettyPrint()
            .trimIndent())
    }

    // Without all four analysis options the run ends here, after any base or flatten output has
    // been written.
    if (!(cmd.hasOption("clafer") && cmd.hasOption("kind") && cmd.hasOption("target") && cmd.hasOption("output")))
        return

    val specName = File(cmd.getOptionValue("input")).nameWithoutExtension
    // ALL collects the absolute paths of every non-abstract clafer from the flattened tree, skipping
    // children of abstract clafers; the unnested module resolves them by these ids.
    val paths2analyze = if (cmd.getOptionValue("clafer") == "ALL") {
        ArrayList<Path>().also { ret -> module
            .dropUnsupportedConstraints()
            .flattenTree()
            .visitAst({ it is Module || (it is Clafer && !it.isAbstract) },
                VisitorParams(visitClafer = {
                    if (!it.isAbstract)
                        ret.add(it.absolutePath)
                }))
        }
    } else if (cmd.getOptionValue("clafer") == "ROOT") {
        // ROOT picks the first top-level non-abstract clafer; first() throws if every top-level
        // clafer is abstract.
        listOf(module.clafers.filter { !it.isAbstract }.first().absolutePath)
    } else {
        // Any other value is resolved as a path in the loaded module's context and then turned
        // into its absolute path.
        listOf(module.context.getClaferByPath(Path(cmd.getOptionValue("clafer"))).absolutePath)
    }

    val outputFilePath = cmd.getOptionValue("output")

    // The kind must equal an enum constant name exactly, so the match is case-sensitive and a
    // lowercase bound is rejected.
    val type = if (cmd.getOptionValue("kind") == IlpAnalyzer.AnalysisType.SCOPE.name)
        IlpAnalyzer.AnalysisType.SCOPE
    else if (cmd.getOptionValue("kind") == IlpAnalyzer.AnalysisType.BOUND.name)
        IlpAnalyzer.AnalysisType.BOUND
    else error("Unknown analysis type. Must either be SCOPE or BOUND.")

    // ALL expands to three targets in the order clafer multiplicity, group multiplicity,
    // reference; results for each clafer come out in that order.
    val targets = if (cmd.getOptionValue("target") == "CMULT")
        listOf(IlpAnalyzer.AnalysisTarget.CLAFER_MULT)
    else if (cmd.getOptionValue("target") == "GMULT")
        listOf(IlpAnalyzer.AnalysisTarget.GROUP_MULT)
    else if (cmd.getOptionValue("target") == "REF")
        listOf(IlpAnalyzer.AnalysisTarget.REF)
    else if (cmd.getOptionValue("target") == "ALL")
        listOf(IlpAnalyzer.AnalysisTarget.CLAFER_MULT,
            IlpAnalyzer.AnalysisTarget.GROUP_MULT,
            IlpAnalyzer.AnalysisTarget.REF)
    else error("Unknown target. Must either be CMULT, GMULT, or ALL")

    // Ok, perform the analysis workflow
    val results = module.analyzeWorkflow(specName, paths2analyze, targets, type)

    // Write the results to a JSON file
    val gsonBuilder = GsonBuilder()
    // These adapters replace Gson's reflective output for Path and Model, so each Model in the
    // results is written as just its two counts.
    gsonBuilder.registerTypeAdapter(Path::class.java, PathSerializer())
    gsonBuilder.registerTypeAdapter(Model::class.java, IlpModelSerializer())

    // Seconds since the epoch, used to give generated or moved-aside files distinct names.
    val timestamp = (System.currentTimeMillis() / 1000).toString()

    val file = File(outputFilePath)
    // A writable directory gets a new file named after the spec: for input model.cfr at second 42
    // the result is written to <dir>/model-42.json. Otherwise the path is treated as a file; an
    // existing one is renamed, so stats.json becomes stats_42.json, and the original path is
    // written fresh.
    val outputFile = if (file.isDirectory && file.canWrite())
        "$outputFilePath/$specName-$timestamp.json"
    else if (file.absoluteFile.parentFile.canWrite()) {
        if (file.exists())
            file.renameTo(File(file.absoluteFile.parentFile, "${file.nameWithoutExtension}_$timestamp.${file.extension}"))

        outputFilePath
    } else
        throw RuntimeException("Output file/dir not accessible.")

    // use closes the writer even if serialization throws.
    FileWriter(outputFile).use {
        val gson = gsonBuilder.setPrettyPrinting().create()
        gson.toJson(results, it)
    }
}

private fun Module.analyzeWorkflow(
    specName: String,
    paths2analyze: List<Path>,
    targets: List<IlpAnalyzer.AnalysisTarget>,
    analysisType: IlpAnalyzer.AnalysisType
): Statistics {
    // Each stage is kept in its own variable because Statistics reports AST figures for every
    // stage, not only the last one.
    val baseLang = this
        .preCheckAst()
        .dropUnsupportedConstraints()

    val flattened = baseLang
        .flattenTree()

    val unnested = flattened
        .unnestConstraints()

    // The analyzer works on the unnested module, so clafer paths are also looked up in that
    // module's context below.
    val analyzer = IlpAnalyzer(unnested)

    // Ok, do the analysis!
    val results = mutableListOf<IlpAnalyzer.AnalysisResult>()
    paths2analyze.forEach {
        for (target in targets) {
            val clafer = unnested.context.getClaferByPath(it)

            // Multiplicity targets always run. REF runs only for clafers whose reference is an int
            // or double set; other clafers are skipped and get no result entry for REF.
            if (target == IlpAnalyzer.AnalysisTarget.CLAFER_MULT
                ||  target == IlpAnalyzer.AnalysisTarget.GROUP_MULT
                ||  (target == IlpAnalyzer.AnalysisTarget.REF && clafer.ref.isPresent && (clafer.ref.get() is IntSetReference || clafer.ref.get() is DoubleSetReference)))
                results.add(analyzer.analyze(it, target, analysisType))
        }
    }

    // The four stage statistics are, in order: the module as loaded, after constraint dropping,
    // after flattening, and after unnesting.
    return Statistics(
        specName,
        this.analyzeElement(),
        baseLang.analyzeElement(),
        flattened.analyzeElement(),
        unnested.analyzeElement(),
        results)
}
