package test.generation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import symbol.table.generator.Member;

/**
 * Generates test file for the testObj within its given test domain
 */
public abstract class LanguageAdapter
{
	protected File testFile;
	protected String filePath;
	protected String originalRootDirectory;
	protected String rootDirectory;

	protected boolean testsFileExists;

	private BufferedWriter bufWrite;
	private BufferedReader bufRead;

	/**
	 * rootDirectory holds the test directory. originalRootDirectory is the source root that
	 * getTestDirectory maps from.
	 */
	public LanguageAdapter(String filePath, String testDir, String rootDirectory)
	{
		this.originalRootDirectory = rootDirectory;
		this.rootDirectory = testDir;
		this.filePath = getTestFilePath(filePath, testDir);

		testFile = new File(this.filePath);

		try
		{
			// The directory must exist before createNewFile, which does not create parents.
			new File(this.rootDirectory).mkdirs();

			// createNewFile returns false for an existing file. That file is then read and merged
			// instead of being overwritten.
			testsFileExists = !testFile.createNewFile();
			if(testsFileExists)
			{
				bufRead = new BufferedReader(new FileReader(testFile));
			}
		}
		catch(IOException exception)
		{
			System.out.println("Unable to load or create directories to add test files to");
		}
	}

	/**
	 * Used to get the path of the generated file
	 */
	private String getTestFilePath(String filePath, String testOutputDirectory)
	{
		File file = new File(filePath);

		// Root "src" with output directory "tests" maps "src/pkg/Foo.java" to
		// "tests/pkg/FooTest.java" (separator per OS).
		return buildPath(new String[] {getTestDirectory(file.getParent()), file.getName().replace(".java", "Test.java")});
	}

	/**
	 * Abstracts language so that the language specific information
	 * may be left to the subclasses
	 */
	public abstract String generateTests(ArrayList<FuncTest> funcTests, HashMap<String, Member> symTable, Collection<String> imports);

	/**
	 * Writes the generated tests to the test file
	 */
	public void writeTestsToFile(ArrayList<FuncTest> funcTests, HashMap<String, Member> symTable, Collection<String> imports)
	{
		// Copies lines through the start marker, inserts fresh tests, skips the old section up to
		// the end marker, and keeps everything after it.
		if(testsFileExists)
		{
			try
			{
				//get file
				//get old test portion of the file
				String line;
				String text = "";
				boolean hasGeneratedTests = false;
				String indent;

				while((line = bufRead.readLine()) != null)
				{
					// The start marker line itself is kept.
					text += line + "\n";

					// check start of test section
					if(line.contains("/*Start generated tests*/"))
					{
						hasGeneratedTests = true;
						indent = "    ";
						//modify generated tests or create new tests
						for(FuncTest funcTest: funcTests)
						{
							text += indent + "@Test\n";
							text += indent + "public void " + funcTest.getFunName() + "test()\n";
							text += indent + "{\n";

							funcTest.setIndentLevel(2*indent.length());
							funcTest.setFieldAccess("testObj.");
							funcTest.setAssertCall("Assert.assertTrue");
							funcTest.setSetUp("setUp()");

							text += funcTest.generateFuncTests();

							text += indent + "}\n";
						}

						String old;
						//advance to the end of the generated test section
						while (((old = bufRead.readLine()) != null) &&
								(!old.contains("/*End generated tests*/")))
						{
						}

						text += indent + "/*End generated tests*/\n";
					}
				}

				//if generated tests do not exist create it, before the class's closing brace
				if(!hasGeneratedTests)
				{
					int classEnd = text.contains("}") ? text.lastIndexOf("}") : text.length();
					String classClosing = text.substring(classEnd);
					text = text.substring(0, classEnd);
					indent = "    ";
					text += "/*Start generated tests*/\n";
					//create new tests
					for(FuncTest funcTest: funcTests)
					{
						text += indent + "@Test\n";
						text += indent + "public void " + funcTest.getFunName() + "test()\n";
						text += indent + "{\n";

						funcTest.setIndentLevel(2*indent.length());
						funcTest.setFieldAccess("testObj.");
						funcTest.setAssertCall("Assert.assertTrue");

						text += funcTest.generateFuncTests();

						text += indent + "}\n";
					}

					text += "/*End generated tests*/\n" + classClosing;
				}

				// Opened only after reading has finished, because the same file is read and then
				// rewritten.
				bufWrite = new BufferedWriter(new FileWriter(testFile));
				bufWrite.write(text);

				bufWrite.close();

				bufRead.close();
			}
			catch(IOException exception)
			{
				System.err.println("Unable to write generated tests to a file");
			}
		}
		else
		{
			writeToFile(testFile, generateTests(funcTests, symTable, imports));
		}
	}

	/***
	 * Writes text to a file
	 */
	protected void writeToFile(File file, String text)
	{
		try
		{
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));

			bufferedWriter.write(text);

			bufferedWriter.close();
		}
		catch(IOException e)
		{
			System.err.println("Unable to write generated tests to a file");
		}
	}

	/**
	 * Builds path up properly for the current OS
	 */
	private String buildPath(String[] paths)
	{
	    StringBuilder modifiedDirectory = new StringBuilder();

	    for(int pathIndex = 0; pathIndex < paths.length; pathIndex++)
	    {
	        if(pathIndex != 0)
	        {
	        	modifiedDirectory.append(File.separator);
	        }

	        modifiedDirectory.append(paths[pathIndex]);
	    }

	    return modifiedDirectory.toString();
	}

	/**
	 * Maps the directory from the original root to the test root and creates it
	 */
	private String getTestDirectory(String directoryPath)
	{
		// Canonicalized first so the textual replace of originalRootDirectory can match. On
		// failure, the path as given is used.
		File directoryFile = new File(directoryPath);

		try
		{
			directoryPath = directoryFile.getCanonicalPath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		// Root "/src" with test root "/test" maps "/src/pkg" to "/test/pkg".
		String newPath = directoryPath.replace(originalRootDirectory, this.rootDirectory);
		File file = new File(newPath);

		file.mkdirs();

		return newPath;
	}
}
