/*
 * Runs the plug-in end to end: each test jars the compiled classes, runs the stub server over
 * scripted console lines, then checks the captured standard output or the YAML files left in the
 * BlockStats data folder. Runs within one test share the temporary folder, so a later run starts
 * from the files an earlier run saved.
 */
package fr.renmevia.blockstats;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.spi.ToolProvider;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server on the plug-in, jarred into a temporary folder that holds
 * its data folder, and feeds it console lines.
 */
public class BlockStatsTest {

	/**
	 * Usage text that Command.execute prints for the label blockstats whenever the executor
	 * returns false.
	 */
	private static final String USAGE = "/blockstats [info|about]\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		File jar = new File(tmp.getRoot(), "BlockStats.jar");
		ToolProvider.findFirst("jar").get().run(System.out, System.err, "cf", jar.getPath(), "-C", "target/classes", ".");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// There is no stop line, so the end of this input ends the server loop, and onDisable runs
		// after it.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			Server.main(new String[] {jar.getPath()});
		} finally {
			System.setOut(stdout);
		}
		return out.toString(UTF_8);
	}

	private String read(String file) throws Exception {
		return Files.readString(tmp.getRoot().toPath().resolve("BlockStats/"+file));
	}

	@Test
	public void enableRegistersCommandAndListeners() throws Exception {
		// This is an exact match, so with no input the plug-in must print nothing but its enable
		// and disable lines.
		assertEquals("BlockStats --> ON\nBlockStats --> OFF\n", run());
		assertTrue(new File(tmp.getRoot(), "BlockStats/Players").isDirectory());
		String out = run("break Steve STONE", "as Steve blockstats info");
		assertTrue(out.contains("[Steve] §eYou have broken: §a1 §eblocks\n"));
	}

	@Test
	public void breakingCountsPerMaterialTotalAndPlayer() throws Exception {
		run("break Steve STONE", "break Alex DIRT", "break Steve STONE");
		// Materials appear in the order they were first broken, STONE then DIRT, because the stub
		// keeps keys in insertion order.
		assertEquals("Broken:\n  Material:\n    STONE:\n      Count: 2\n    DIRT:\n      Count: 1\n  Total:\n    Count: 3\n", read("config.yml"));
		assertEquals("Broken:\n  Count: 2\n", read("Players/Steve.yml"));
		assertEquals("Broken:\n  Count: 1\n", read("Players/Alex.yml"));
	}

	@Test
	public void placingCountsPerMaterialTotalAndPlayer() throws Exception {
		run("place Steve OAK_PLANKS", "place Alex GLASS", "place Steve OAK_PLANKS");
		assertEquals("Placed:\n  Material:\n    OAK_PLANKS:\n      Count: 2\n    GLASS:\n      Count: 1\n  Total:\n    Count: 3\n", read("config.yml"));
		assertEquals("Placed:\n  Count: 2\n", read("Players/Steve.yml"));
		assertEquals("Placed:\n  Count: 1\n", read("Players/Alex.yml"));
	}

	@Test
	public void noArgumentListsCommandsAndAboutAnswers() throws Exception {
		String out = run("as Steve blockstats", "as Steve blockstats about");
		assertTrue(out.contains("[Steve] §b/blockstats §ainfo §8- §7It sends informations on blocks\n"));
		assertTrue(out.contains("[Steve] §7Author: §bSampleAuthor\n"));
	}

	@Test
	public void infoShowsOwnCountsAndServerTotals() throws Exception {
		String out = run("place Steve STONE", "place Steve DIRT", "break Alex DIRT", "as Steve blockstats info", "as Bob blockstats info");
		// Totals are server-wide: Steve placed 2 and broke 0, and Alex broke 1, so the placed
		// total is 2 and the broken total is 1. Bob, who did nothing, sees zeros.
		assertTrue(out.contains("[Steve] §eYou have placed: §a2 §eblocks\n[Steve] §eYou have broken: §a0 §eblocks\n[Steve] §eTotal, §a2 §eblocks has been placed\n[Steve] §eTotal, §a1 §eblocks has been broken\n"));
		assertTrue(out.contains("[Bob] §eYou have placed: §a0 §eblocks\n[Bob] §eYou have broken: §a0 §eblocks\n"));
	}

	@Test
	public void extraArgumentsAreRefusedAndUnknownOrConsoleGetUsage() throws Exception {
		String out = run("as Steve blockstats info extra", "as Steve blockstats foo", "blockstats");
		// Too many arguments gives only its own message. The unknown foo gives Steve's usage line,
		// and the console's usage follows with no name prefix because the console prints plainly.
		assertTrue(out.contains("[Steve] §cThere are too much arguments\n[Steve] "+USAGE+USAGE));
	}

	@Test
	public void countsGoOnAfterRestart() throws Exception {
		run("place Steve STONE", "break Steve DIRT");
		// The second run reloads the saved files: one earlier place plus this one makes 2, and the
		// earlier break still counts 1.
		String out = run("place Steve STONE", "as Steve blockstats info");
		assertTrue(out.contains("[Steve] §eYou have placed: §a2 §eblocks\n[Steve] §eYou have broken: §a1 §eblocks\n[Steve] §eTotal, §a2 §eblocks has been placed\n[Steve] §eTotal, §a1 §eblocks has been broken\n"));
	}
}
