/*
 * Drives Main.run from end to end with the fixture sources while capturing standard error. It
 * checks the text of the generated CounterTest, the effect of --ignore and --validate, and the
 * usage message. Each test writes into its own temporary folder.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	private static final String ROOT = "src/test/java";
	private static final String CLASSES = "target/test-classes";
	private static final String COUNTER = "src/test/java/fixture/Counter.java";
	private static final String FAULTY = "src/test/java/fixture/Faulty.java";

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Swaps System.err for a buffer and restores it in finally, even if run throws. Fewer than
	 * three arguments must give status 1, and anything else must give 0.
	 */
	private static String runCapturingErrors(String... args) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			assertEquals(args.length < 3 ? 1 : 0, Main.run(args));
		} finally {
			System.setErr(err);
		}
		return captured.toString();
	}

	@Test
	public void writesTestsInThePackageFolderAndLeavesIgnoredFilesOut() throws Exception {
		File testDirectory = temporaryFolder.getRoot();

		// Faulty is both chosen and ignored, so it is dropped, and the empty error stream shows
		// that processing Counter reported nothing.
		assertEquals("", runCapturingErrors("--ignore", FAULTY, ROOT, testDirectory.getPath(), CLASSES, COUNTER, FAULTY));

		String test = new String(Files.readAllBytes(new File(testDirectory, "fixture/CounterTest.java").toPath()));
		assertTrue(test.startsWith("package fixture;\n"));
		assertTrue(test.contains("import test.generation.ObjectGeneration.ObjectGenerator;\n"));
		assertTrue(test.contains("public void addTest()"));
		// The five points for add's parameter are the bound 1 from amount > 0, then 2, then (1 +
		// 2147483647) / 2 = 1073741824, then the top two int values.
		assertTrue(test.contains("int[] testPoints_0 = {1, 2, 1073741824, 2147483646, 2147483647};\n"));
		assertTrue(test.contains("testObj.add(param_0);"));
		assertTrue(test.contains("Assert.assertTrue(testObj.count == count + amount);"));
		assertTrue(test.contains("Assert.assertTrue(testObj.history.size() >= 0);"));
		assertTrue(test.contains("public void getCountTest()"));
		assertTrue(test.contains("ret = testObj.getCount();"));
		assertTrue(test.contains("Assert.assertTrue(ret == count);"));
		assertTrue(test.contains("Assert.assertTrue(testObj.open == !open);"));
		assertTrue(test.contains("Class[] paramClasses = {int.class};"));
		assertTrue(test.contains("Assert.assertTrue(testObj.history.size() <= historyLength);"));
		assertFalse(new File(testDirectory, "fixture/FaultyTest.java").exists());
	}

	@Test
	public void aRootInsideThePackageWritesNoNullText() throws Exception {
		File testDirectory = temporaryFolder.getRoot();

		// The root is the package folder itself, so the test is written straight into the test
		// directory. The expected output starts with an import, not a package line.
		runCapturingErrors("src/test/java/fixture", testDirectory.getPath(), CLASSES, COUNTER);

		String test = new String(Files.readAllBytes(new File(testDirectory, "CounterTest.java").toPath()));
		assertTrue(test, test.startsWith("import support.ReflexiveSupport;\n"));
	}

	@Test
	public void validateReportsSpecErrorsAndWritesNothing() throws Exception {
		File testDirectory = new File(temporaryFolder.getRoot(), "tests");

		// With --validate, nothing is written, so the test directory is never created. The errors
		// from Faulty name an unknown id and a type mismatch.
		String errors = runCapturingErrors("--validate", ROOT, testDirectory.getPath(), CLASSES, FAULTY, COUNTER);

		assertTrue(errors, errors.contains("Invalid id: missing"));
		assertTrue(errors, errors.contains("Expected type: number but found: boolean"));
		assertFalse(testDirectory.exists());
	}

	@Test
	public void tooFewArgumentsPrintUsage() throws Exception {
		// Two operands are too few, so run prints the usage line and returns 1.
		assertTrue(runCapturingErrors(ROOT, "tests").startsWith("Usage: "));
	}
}
