package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fixture.Counter;

public class ControllerTest {

	private static final File ROOT = new File("src/test/java");
	private static final File CLASSES = new File("target/test-classes");
	/**
	 * The Controller loads classes from CLASSES, so the compiled fixture must already be there.
	 */
	private static final File COUNTER = new File("src/test/java/fixture/Counter.java");

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void regenerationReplacesOnlyTheGeneratedPart() throws Exception {
		File testDirectory = temporaryFolder.getRoot();
		File testFile = new File(testDirectory, "fixture/CounterTest.java");
		testFile.getParentFile().mkdirs();
		// Seeds a test file that has markers and text on both sides of them, so the run has to
		// splice into the file rather than overwrite it.
		Files.write(testFile.toPath(), ("package fixture;\n// kept before\n"
				+ "    /*Start generated tests*/\n    // old test\n    /*End generated tests*/\n// kept after\n").getBytes());

		// The last argument false turns contract mode off.
		Controller.getInstance().generateJavaTests(Collections.singletonList(COUNTER), ROOT, testDirectory, CLASSES, false);

		String test = new String(Files.readAllBytes(testFile.toPath()));
		// The marker lines are kept exactly, indentation included, and only the text between them
		// is replaced.
		assertTrue(test.startsWith("package fixture;\n// kept before\n    /*Start generated tests*/\n"));
		assertTrue(test.endsWith("    /*End generated tests*/\n// kept after\n"));
		assertFalse(test.contains("old test"));
		assertTrue(test.contains("Assert.assertTrue(testObj.count == count + amount);"));
	}

	@Test
	public void testsGoInsideAnExistingClassWithoutMarkers() throws Exception {
		File testDirectory = temporaryFolder.getRoot();
		File testFile = new File(testDirectory, "fixture/CounterTest.java");
		testFile.getParentFile().mkdirs();
		// The file has a class but no markers, so the markers are inserted right after its opening
		// brace.
		Files.write(testFile.toPath(), "package fixture;\npublic class CounterTest\n{\n}\n".getBytes());

		Controller.getInstance().generateJavaTests(Collections.singletonList(COUNTER), ROOT, testDirectory, CLASSES, false);

		String test = new String(Files.readAllBytes(testFile.toPath()));
		assertTrue(test.startsWith("package fixture;\npublic class CounterTest\n{\n/*Start generated tests*/\n"));
		assertTrue(test.endsWith("/*End generated tests*/\n}\n"));
	}

	@Test
	public void aFileWithoutAClassIsSkippedAndAMethodMissingFromItsClassIsCalledByReflection() throws Exception {
		File root = temporaryFolder.newFolder("root");
		File testDirectory = temporaryFolder.newFolder("tests");
		File counter = new File(root, "fixture/Counter.java");
		counter.getParentFile().mkdirs();
		String source = new String(Files.readAllBytes(COUNTER.toPath()));
		// Copies Counter's source up to its last closing brace and appends a method one() with a
		// spec, which the compiled Counter class does not have.
		Files.write(counter.toPath(), (source.substring(0, source.lastIndexOf('}'))
				+ "\t/*@ post: return == 1; @*/\n\tpublic int one() { return 1; }\n}\n").getBytes());
		File ghost = new File(root, "Ghost.java");
		// Ghost has no class in the class directory, so its file produces no test.
		Files.write(ghost.toPath(), "public class Ghost {\n\t/*@ post: return == 1; @*/\n\tpublic int one() { return 1; }\n}\n".getBytes());

		Controller.getInstance().generateJavaTests(Arrays.asList(ghost, counter), root, testDirectory, CLASSES, false);

		String test = new String(Files.readAllBytes(new File(testDirectory, "fixture/CounterTest.java").toPath()));
		// A method that the loaded class lacks is called through ReflexiveSupport rather than
		// directly.
		assertTrue(test.contains("ReflexiveSupport.getMethodValue(testObj, \"one\", paramValues, paramClasses);"));
		assertFalse(new File(testDirectory, "GhostTest.java").exists());
	}

	@Test
	public void preconditionsAreKeptPerMethodAfterARun() throws Exception {
		Controller.getInstance().validate(Collections.singletonList(COUNTER), ROOT, temporaryFolder.getRoot(), CLASSES, false);

		assertEquals(Arrays.asList("amount > 0"), Controller.getInstance().getPreconditions(Counter.class, Counter.class.getMethod("add", int.class)));
		// getDeclaredMethod reaches the non-public trim, and its preconditions are returned in
		// source order.
		assertEquals(Arrays.asList("historyLength + 1 > 1", "historyLength <= count"),
				Controller.getInstance().getPreconditions(Counter.class, Counter.class.getDeclaredMethod("trim", int.class)));
	}

	@Test
	public void preparedObjectsAreGroupedByTheirOwnClass() {
		Controller controller = Controller.getInstance();
		HashMap<String, String> first = new HashMap<String, String>();
		HashMap<String, String> second = new HashMap<String, String>();
		LinkedHashMap<String, String> subclass = new LinkedHashMap<String, String>();

		controller.addPreparedObject(first);
		controller.addPreparedObject(subclass);
		controller.addPreparedObject(second);

		// LinkedHashMap extends HashMap yet gets its own list, so grouping goes by the exact
		// runtime class. Within one class, insertion order is kept.
		assertEquals(Arrays.asList(first, second), controller.preparedObjects.get(HashMap.class));
		assertEquals(Arrays.asList(subclass), controller.preparedObjects.get(LinkedHashMap.class));
	}
}
