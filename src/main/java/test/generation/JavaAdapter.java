/*
 * Produces the full text of a JUnit test class for one source class. The test class name comes
 * from the test file's name, and the class under test is that name without its last four
 * characters. The text holds the package and import lines, a testObj field, a @Before setUp that
 * rebuilds testObj, and then one @Test method per FuncTest between start and end markers. Each
 * method body comes from FuncTest, after its indent, assert call, field access and reset call are
 * set.
 */
package test.generation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.regex.Pattern;

import support.ReflexiveSupport;

import symbol.table.generator.Member;

/**
 * Abstracts away certain parts of the test file to make it similar
 * to building a regular java test
 */
public final class JavaAdapter extends LanguageAdapter
{
	public JavaAdapter(String pathName, String testDirectory, String rootDirectory)
	{
		super(pathName, testDirectory, rootDirectory);
	}

	@Override
	public String generateTests(ArrayList<FuncTest> funcTests, HashMap<String, Member> symTable, Collection<String> imports)
	{
		String fileSeparatorPattern = Pattern.quote(System.getProperty("file.separator"));

		// The inherited filePath is the test file path. For "tests/pkg/FooTest.java" this gives
		// className "FooTest", and then objectName "Foo".
		String[] splitName = filePath.split(fileSeparatorPattern);
		String className = splitName[splitName.length - 1].replace(".java", "");

		String indent = "    ";
		String objectName = className.substring(0, className.length() - 4);
		String generatedCode = getImports(imports);

		generatedCode += "@RunWith(SpestRunner.class)\n";
		generatedCode += "public class " + className + "\n";
		generatedCode += "{\n";
		generatedCode += indent + objectName + " testObj = new " + objectName + "();\n\n";
		generatedCode += getSetUp(objectName, indent) + "\n";
		generatedCode += indent + "/*Start generated tests*/\n";

		for(FuncTest funcTest: funcTests)
		{
			generatedCode += indent + "@Test\n";
			generatedCode += indent + "public void " + funcTest.getFunName() + "Test()\n";
			generatedCode += indent + "{\n";

			// 2 × 4 gives 8 spaces, which places generated statements inside both the class and
			// the test method.
			funcTest.setIndentLevel(2*indent.length());
			funcTest.setAssertCall("Assert.assertTrue");
			funcTest.setFieldAccess("testObj.");
			// The body calls setUp() after each test combination, so every combination starts on a
			// fresh object.
			funcTest.setSetUp("setUp()");

			generatedCode += funcTest.generateFuncTests();

			generatedCode += indent + "}\n";
		}

		generatedCode += indent + "/*End generated tests*/\n";
		generatedCode += "}";

		return generatedCode;
	}

	private String getImports(Collection<String> imports)
	{
		String generatedCode = "";

		String fileSeparatorPattern = Pattern.quote(System.getProperty("file.separator"));

		String[] splitName = filePath.split(fileSeparatorPattern);
		String className = splitName[splitName.length - 1].replace(".java", "");
		String objectName = className.substring(0, className.length() - 4);

		// Loads the class under test from the same path with "Test.java" turned back into ".java".
		Class clazz = ReflexiveSupport.getClassLoaderClass(filePath.replace("Test.java", ".java"), imports);

		// A class that cannot be loaded is named without a package.
		String testObjFullName = clazz == null ? objectName : clazz.getCanonicalName();

		//setup imports

		//remove package information if it exist
		String packageStatement = testObjFullName.replace(objectName, "");
		// With "com.x.Foo", removing "Foo" leaves "com.x.", and dropping the trailing dot gives
		// package "com.x". A class without a package leaves an empty string, so no package line is
		// written.
		if(!packageStatement.isEmpty())
		{
			packageStatement = packageStatement.substring(0, packageStatement.length() - 1);
			generatedCode += "package " + packageStatement + ";\n\n";
			// A class in the default package takes no import.
			generatedCode += "import " + testObjFullName + ";\n";
		}

		generatedCode += "import support.ReflexiveSupport;\n";
		generatedCode += "import test.generation.ObjectGeneration.ObjectGenerator;\n";
		generatedCode += "import support.CombinationSupport;\n\n";

		generatedCode += "import org.junit.runner.RunWith;\n";
		generatedCode += "import runner.SpestRunner;\n";
		generatedCode += "import org.junit.Before;\n";
		generatedCode += "import org.junit.Test;\n";
		generatedCode += "import org.junit.Assert;\n\n";

		return generatedCode;
	}

	private String getSetUp(String objectName, String indent)
	{
		String setUp = "";

		setUp += indent + "@Before\n";
		setUp += indent + "public void setUp()\n";
		setUp += indent + "{\n";
		// The doubled indent places this statement one level inside the setUp body.
		setUp += indent + indent + "testObj = new " + objectName + "();\n";
		setUp += indent + "}\n";

		return setUp;
	}
}
