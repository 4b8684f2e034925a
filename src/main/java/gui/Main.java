/*
 * Parses command-line flags and operands, chooses the Java sources to process, and passes them to
 * the Controller singleton, which either validates their specs or writes tests. Flags may appear
 * anywhere, and every other argument is an operand. The first three operands are the root, test
 * and class-path directories, and any further ones name the chosen files. With no chosen files,
 * every .java file under the root is used. Ignored files are removed from the chosen ones before
 * the Controller runs.
 */
package gui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import controller.Controller;

/**
 * Command-line start: puts the user's choices into a {@link UserInformation} and runs the
 * {@link Controller} with them.
 */
public class Main {

	/**
	 * Printed to standard error when the operand checks in run fail.
	 */
	private static final String USAGE = "Usage: java -jar target/test-generator.jar [--validate] [--contract] [--defensive] [--ignore FILE]... ROOT TESTDIR CLASSDIR [FILE.java]...";

	public static void main(String[] args) throws IOException {
		// Only a nonzero status calls System.exit, so a successful run returns normally from main.
		int status = run(args);
		if (status != 0) {
			System.exit(status);
		}
	}

	/**
	 * Returns the exit status: 0 after a run, 1 after printing the usage line.
	 */
	public static int run(String[] args) throws IOException {
		boolean validate = false;
		boolean contract = false;
		boolean defensive = false;
		// Stored in canonical form, so removeAll later matches them against chosen files however
		// either path was written.
		ArrayList<File> ignoredFiles = new ArrayList<File>();
		ArrayList<String> operands = new ArrayList<String>();

		for (int argIndex = 0; argIndex < args.length; argIndex++) {
			if (args[argIndex].equals("--validate")) {
				validate = true;
			} else if (args[argIndex].equals("--contract")) {
				contract = true;
			} else if (args[argIndex].equals("--defensive")) {
				defensive = true;
			} else if (args[argIndex].equals("--ignore") && argIndex + 1 < args.length) {
				// The pre-increment consumes the name after --ignore. A trailing --ignore with
				// nothing after it fails the bounds test and becomes an operand.
				ignoredFiles.add(new File(args[++argIndex]).getCanonicalFile());
			} else {
				operands.add(args[argIndex]);
			}
		}

		// Only the root and class-path operands must exist as directories; the test directory
		// operand is not checked.
		if (operands.size() < 3 || !new File(operands.get(0)).isDirectory() || !new File(operands.get(2)).isDirectory()) {
			System.err.println(USAGE);
			return 1;
		}

		ArrayList<File> selectedFiles = new ArrayList<File>();
		if (operands.size() > 3) {
			for (String fileName : operands.subList(3, operands.size())) {
				selectedFiles.add(new File(fileName).getCanonicalFile());
			}
		} else {
			// Try-with-resources closes the directory stream that Files.walk opens.
			try (Stream<Path> paths = Files.walk(new File(operands.get(0)).toPath())) {
				// Sorting fixes the order of the discovered files from one run to the next.
				for (Path path : paths.filter(path -> path.toString().endsWith(".java")).sorted().collect(Collectors.toList())) {
					selectedFiles.add(path.toFile().getCanonicalFile());
				}
			}
		}

		UserInformation userInformation = new UserInformation(operands.get(0), operands.get(1), operands.get(2), contract, defensive, selectedFiles, ignoredFiles);

		ArrayList<File> generateFrom = new ArrayList<File>(userInformation.getSelectedFiles());
		// File.equals compares the canonical paths built above, so every chosen file that is also
		// ignored is dropped.
		generateFrom.removeAll(userInformation.getIgnoredFiles());
		File rootDirectory = new File(userInformation.getRootDirectoryPath());
		File testDirectory = new File(userInformation.getTestDirectoryPath());
		File classPathDirectory = new File(userInformation.getClassPathDirectoryPath());

		// Both branches get the same files, directories and contract flag.
		if (validate) {
			Controller.getInstance().validate(generateFrom, rootDirectory, testDirectory, classPathDirectory, userInformation.isContract());
		} else {
			Controller.getInstance().generateJavaTests(generateFrom, rootDirectory, testDirectory, classPathDirectory, userInformation.isContract());
		}
		return 0;
	}
}
