/*
 * Generates tests from annotated source files: each file is lexed and parsed with MiniLexer and
 * MiniParser, then given a validator, a class name, symbol and function tables, and a
 * TestGenerator run that verifies it and collects FuncTests. validate keeps each file's results in
 * a TestGenerationInfo, and generateJavaTests writes tests from those records only after every
 * file has been validated. The per-file state lives in fields of the singleton, and getFuncTests
 * reads objectName, symTable, funTable and validator from them, so these must be set for the same
 * file first. getFuncTests also fills preconditionMap, which getPreconditions reads later, and
 * progress goes to the GUI model singleton.
 */
package controller;

import antlr.MiniLexer;
import antlr.MiniParser;
import antlr.TestGenerator;

import gui.SpestGeneratorModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;

import parsetype.Type;

import support.ReflexiveSupport;

import symbol.table.generator.JavaSymbolTableGenerator;
import symbol.table.generator.Member;

import test.generation.FuncTest;
import test.generation.JavaAdapter;
import test.generation.Parameter;

import validator.JavaValidator;
import validator.Validator;

/**
 * Controller class that manages all interaction between the SPEST Generator back-end and front-end.
 * As such there should preferably only be one instance of the controller, this instance can be
 * obtained by using {@link #getInstance()}.
 */
public class Controller {


	/**
	 * FuncTests of the most recently processed file; validate overwrites it for each file.
	 */
	private ArrayList<FuncTest> funcTests;	
	private String _inputFile = null;
	private boolean _printIloc = false;
	private boolean _dumpIloc = false;

	/**
	 * Symbol table of the file being processed; validate replaces it for each file.
	 */
	private HashMap<String, Member> symTable = new HashMap<String, Member>();
	private HashMap<String, Member> funTable = new HashMap<String, Member>();
	/**
	 * Maps a class to its Method or Constructor objects and their precondition strings, with one
	 * inner map per class.
	 */
	private HashMap<Class, HashMap<AccessibleObject, List<String>>> preconditionMap = new HashMap<Class, HashMap<AccessibleObject, List<String>>>();
	/**
	 * Prepared objects grouped by the exact runtime class of each object.
	 */
	public HashMap<Class,ArrayList<Object>> preparedObjects = new HashMap<Class,ArrayList<Object>>();
	private String objectName;
	private Validator validator;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final Controller controller = new Controller();
	private File classPathDirectory;
	/**
	 * GUI model singleton, fetched once when the controller is constructed.
	 */
	private SpestGeneratorModel model = SpestGeneratorModel.getInstance();

	/**
	 * Private constructor for enforcing the singleton pattern.
	 */
	private Controller() {
		// private constructor
	}

	/**
	 * Method for obtaining a reference to the {@link Controller} that should be the only instance.
	 * 
	 * @return reference to {@link Controller} singleton instance
	 */
	public static Controller getInstance() {
		return controller;
	}

	/**
	 * Method for adding a prepared Object to the hashmap preparedObjects.
	 * 
	 * @param newObj Object to be added
	 */
	public void addPreparedObject(Object newObj) {
		// A null newObj throws NullPointerException here, and a subclass instance is filed under
		// its own class, not its parent's.
		if(preparedObjects.containsKey(newObj.getClass())) {
			preparedObjects.get(newObj.getClass()).add(newObj);
		} else {
			ArrayList<Object> newlist = new ArrayList<Object>();
			newlist.add(newObj);
			preparedObjects.put(newObj.getClass(), newlist);
		}
	}

	/**
	 * Method for getting a list of precondition strings for a specific Method/Constructor in a 
	 * specific Class.
	 * 
	 * @param clazz - The class of the method(s)
	 * @param method - Object with the Method/Constructor
	 * @return List with precondition strings
	 */
	public List<String> getPreconditions(Class clazz, Method method) {
		// Throws NullPointerException if getFuncTests never registered clazz, and returns null if
		// method has no entry.
		return getInstance().preconditionMap.get(clazz).get(method);
	}

	/**
	 * Falls back to the current working directory when no directory has been set.
	 */
	public File getClassPathDirectory() {
		if (classPathDirectory == null) {
			return new File(".");
		}
		return classPathDirectory;
	}

	/**
	 * Returns one record per file that got past the IOException and RecognitionException handlers;
	 * a file caught by either is left out. A RuntimeException from createLexer or getValidator
	 * leaves the loop and ends the whole run.
	 */
	public List<TestGenerationInfo> validate(Collection<File> generateFrom, File rootDirectory, File testOutputDirectory, File classPathDirectory, boolean contract) {

		Controller instance = getInstance();
		ArrayList<TestGenerationInfo> testGenerationInfos = new ArrayList<TestGenerationInfo>();
		// Unlike setClassPathDirectory, this also stores null, after which getClassPathDirectory
		// returns ".".
		this.classPathDirectory = classPathDirectory;

		model.resetProgressBar();
		// The maximum equals the file count, and each iteration increments once, even when an
		// exception is caught.
		model.setProgressBarMaxValue(generateFrom.size());

		for (File file : generateFrom) {
			System.out.println("Validating: " + file.getName() + "\n\n");

			Lexer lexer = instance.createLexer(file);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			MiniParser parser = new MiniParser(tokens);
			// The parser reports and recovers from syntax errors itself, so a file with one does
			// not stop the run.
			CommonTree tree = instance.parse(parser);

			try {


				// Canonical paths can throw IOException, which skips this file.
				String filePath = file.getCanonicalPath();
				String rootDirectoryPath = rootDirectory.getCanonicalPath();		
				String testDirectoryPath = testOutputDirectory.getCanonicalPath();
				ArrayList<String> imports = parser.getFileImports().returnImports;

				// These fields must be assigned before getFuncTests, which reads them rather than
				// taking them as arguments.
				instance.validator = instance.getValidator(filePath, imports);
				instance.objectName = instance.getObjectName(filePath, imports);
				instance.symTable = instance.getSymbolTable(filePath,imports);
				instance.funTable = instance.getFunTable(filePath,imports);

				// Returns null when verification fails or the class was not found. The null is
				// still stored in the TestGenerationInfo, and generateJavaTests writes no file for it.
				instance.funcTests = instance.getFuncTests(tokens, tree, filePath, imports);

				// The symTable reference is kept per file, so writing later uses this file's table
				// even though the field is replaced on the next iteration.
				testGenerationInfos.add(new TestGenerationInfo(filePath, testDirectoryPath, rootDirectoryPath, instance.funcTests, imports, instance.symTable));


			} catch (IOException e) {
				System.err.println("Failed to generate tests for: " + file);
			} catch (RecognitionException e) {
				System.err.println("Syntax or type error detected");
			}
			model.incrementProgress();
		}

		boolean empty = true;
		for(TestGenerationInfo testGenerationInfo : testGenerationInfos) {
			if(testGenerationInfo.funcTests != null && testGenerationInfo.funcTests.size() > 0) {
				empty = false;
			}
		}
		
		return testGenerationInfos;

	}

	
	/**
	 * Validation runs for all files before any tests are written. Each file is written with the
	 * symbol table kept for it during validation.
	 */
	public void generateJavaTests(Collection<File> generateFrom, File rootDirectory, File testOutputDirectory, File classPathDirectory, boolean contract){
		List<TestGenerationInfo> testGenerationInfos = validate(generateFrom, rootDirectory, testOutputDirectory, classPathDirectory, contract);
		
		for(TestGenerationInfo testGenerationInfo : testGenerationInfos) {
			// A null list means verification failed or the class could not be loaded, so no test
			// file is written for it.
			if(testGenerationInfo.getFuncTests() == null) continue;
			String filePath = testGenerationInfo.getFilePath();
			String testDirectoryPath = testGenerationInfo.getTestDirectoryPath();
			String rootDirectoryPath = testGenerationInfo.getRootDirectoryPath();
			ArrayList<FuncTest> funcTests = testGenerationInfo.getFuncTests();
			ArrayList<String> imports = testGenerationInfo.getImports();
			// controller is the same singleton as this.
			controller.writeTests(filePath, testDirectoryPath, rootDirectoryPath, funcTests, imports, testGenerationInfo.getSymTable());
		}
	}

	/**
	 * Method for setting the path to the compiled class files.
	 * 
	 * @param file
	 */
	public void setClassPathDirectory(File file) {
		// A null argument is ignored and the previous directory is kept.
		if (file != null) {
			classPathDirectory = file;
		}
	}


	/**
	 * Matches any ending that contains "java" and returns an empty map for other endings. A name
	 * with no dot gives a null ending, and contains then throws NullPointerException.
	 */
	private HashMap<String, Member> getSymbolTable(String fileName, Collection<String> imports){
		String fileEnding = getFileEnding(fileName);
		if(fileEnding.contains("java")){
			return JavaSymbolTableGenerator.getInstance().getSymbolTable(fileName,imports);
		} else {
			System.out.println("Could not find a symbol table generator for: " + fileName);
			return new HashMap<String, Member>();
		}
	}

	private HashMap<String, Member> getFunTable(String fileName, Collection<String> imports){
		String fileEnding = getFileEnding(fileName);
		if(fileEnding.contains("java")){
			return JavaSymbolTableGenerator.getInstance().getFunTable(fileName,imports);
		} else {
			System.out.println("Could not find a fun table generator for: " + fileName);
			return new HashMap<String, Member>();
		}
	}

	/**
	 * Returns the fully qualified name of the class that ReflexiveSupport loads for the file, or
	 * null when the ending is not exactly "java" or no class is found.
	 */
	private String getObjectName(String filePath, Collection<String> imports){
		String fileEnding = getFileEnding(filePath);
		if(fileEnding.equals("java")) {
			Class clazz = ReflexiveSupport.getClassLoaderClass(filePath,imports);
			if(clazz != null) {
				return clazz.getName();
			}
		}
		return null;
	}

	/**
	 * A RecognitionException from program() is passed to error, which rethrows it as a
	 * RuntimeException.
	 */
	private CommonTree parse(MiniParser parser){
		try {
			MiniParser.program_return ret = parser.program();
			return ret.getTree();
		} catch (RecognitionException e) {
			error(e.toString());
			return null;
		} 			
	}

	/**
	 * Binding the token stream to the node stream lets the tree walker reach token text. verify
	 * runs even when the class cannot be loaded, but the method then returns null. A
	 * RecognitionException from verify also gives null.
	 */
	private ArrayList<FuncTest> getFuncTests(CommonTokenStream tokens, CommonTree tree, String filePath, Collection<String> imports){
		CommonTreeNodeStream nodes = new CommonTreeNodeStream(tree);
		nodes.setTokenStream(tokens);

		if (_printIloc) {
		}
		if (_dumpIloc) {
		}
		TestGenerator testGen = new TestGenerator(nodes);
		try {
			Class clazz = ReflexiveSupport.getClassLoaderClass(filePath,imports);
			testGen.verify(objectName, imports, symTable, funTable, validator, filePath);
			if (clazz == null) {
				return null;
			}

			ArrayList<FuncTest> funcTests = testGen.getFuncTests();
			HashMap<AccessibleObject, List<String>> methodToPreconditions = new HashMap<AccessibleObject, List<String>>();
			// The inner map is registered before it is filled, replacing any earlier entry for
			// clazz.
			getInstance().preconditionMap.put(clazz, methodToPreconditions);
			for (FuncTest funcTest : funcTests) {

				String name = funcTest.getFunName();
				List<Parameter> parameters = funcTest.getParameters();

				// For example, a FuncTest named push with one parameter looks up push with that
				// parameter's represented class. If clazz has no such method, a one-argument
				// constructor of that class is tried instead.
				Method method = getMethod(clazz, name, parameters);
				if (method == null) {
					Constructor constructor = getConstructor(clazz, funcTest.getParameters());
					if (constructor == null) {
						// A FuncTest that matches neither stays in the returned list but gets no
						// precondition entry.
						continue;
					}
					methodToPreconditions.put(constructor, funcTest.getPreConds());
				} else {
					methodToPreconditions.put(method, funcTest.getPreConds());
				}
			}	
			return funcTests;
		} catch (RecognitionException e) {
			return null;
		}			
	}

	/**
	 * Parameter classes are collected in declaration order, and an empty list looks up the
	 * no-argument method. A lookup failure gives null instead of an exception.
	 */
	private Method getMethod(Class clazz, String methodName, List<Parameter> parameters) {
		Class[] paramClasses = new Class[parameters.size()];

		for (int paramIndex = 0; paramIndex < parameters.size(); paramIndex++) {
			Type parameterType = parameters.get(paramIndex).getType();
			Class paramClass = parameterType.getRepresentedClass();
			paramClasses[paramIndex] = paramClass;
		}

		try {
			return ReflexiveSupport.getMethod(clazz, methodName, paramClasses);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * The name is not used here, so a FuncTest whose name matches no method is mapped to whichever
	 * constructor has matching parameter types.
	 */
	private Constructor getConstructor(Class clazz, List<Parameter> parameters) {
		Class[] paramClasses = new Class[parameters.size()];

		for (int paramIndex = 0; paramIndex < parameters.size(); paramIndex++) {
			Type parameterType = parameters.get(paramIndex).getType();
			Class paramClass = parameterType.getRepresentedClass();
			paramClasses[paramIndex] = paramClass;
		}

		try {
			return ReflexiveSupport.getConstructor(clazz, paramClasses);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * Only the exact ending "java" is accepted; any other ending throws and stops validate.
	 */
	private Validator getValidator(String fileName, Collection<String> imports) {
		String fileEnding = getFileEnding(fileName);
		if(fileEnding.equals("java")){
			return new JavaValidator(imports);
		} else {
			throw new RuntimeException("No validator implemented for file type ending in: " + fileEnding);
		}
	}

	/**
	 * Only .java files produce output; a .c file or any other ending only prints a message to
	 * standard error.
	 */
	private void writeTests(String fileName, String testDirectory, String rootDirPath, ArrayList<FuncTest> funcTests, Collection<String> imports, HashMap<String, Member> symTable){
		String fileEnding = getFileEnding(fileName);

		if(fileEnding.equals("java")){
			JavaAdapter javaAdapter = new JavaAdapter(fileName, testDirectory, rootDirPath);
			javaAdapter.writeTestsToFile(funcTests, symTable, imports);
		} else if(fileEnding.equals("c")){
			System.err.println("Found a c file but no adapter class was found");
		} else {
			System.err.println("No support for this type of file at the moment");
		}
	}

	/**
	 * Returns the text after the last dot of the file name. For example, "Stack.java" gives
	 * "java", "a.tar.gz" gives "gz", ".bashrc" splits into "" and "bashrc" and gives "bashrc", and
	 * "Makefile" gives null.
	 */
	private String getFileEnding(String fileName){
		if(fileName != null){
			File file = new File(fileName);
			String name = file.getName();
			String[] splitName = name.split("\\.");
			if(splitName.length > 1){
				return splitName[splitName.length - 1];
			}
		}
		return null;
	}

	private void error(String msg) {
		throw new RuntimeException(msg);
	}

	/**
	 * The file is read as UTF-8. An IOException, such as a missing file, is rethrown as a
	 * RuntimeException carrying only its message.
	 */
	private MiniLexer createLexer(File file) {
		try {
			ANTLRInputStream input = new ANTLRInputStream(new BufferedInputStream(new FileInputStream(file)), "utf-8");
			return new MiniLexer(input);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * Per-file record that validate fills and generateJavaTests consumes; the constructor stores
	 * the references it receives.
	 */
	private class TestGenerationInfo {

		String filePath;
		String testDirectoryPath;
		String rootDirectoryPath;
		ArrayList<FuncTest> funcTests;
		ArrayList<String> imports;
		HashMap<String, Member> symTable;

		public TestGenerationInfo(String filePath, String testDirectoryPath, String rootDirectoryPath,ArrayList<FuncTest> funcTests, ArrayList<String> imports, HashMap<String, Member> symTable) {
			this.filePath = filePath;
			this.testDirectoryPath = testDirectoryPath;
			this.rootDirectoryPath = rootDirectoryPath;
			this.funcTests = funcTests;
			this.imports = imports;
			this.symTable = symTable;
		}

		public String getFilePath() {
			return filePath;
		}

		public String getTestDirectoryPath() {
			return testDirectoryPath;
		}

		public String getRootDirectoryPath() {
			return rootDirectoryPath;
		}

		public ArrayList<FuncTest> getFuncTests() {
			return funcTests;
		}

		public ArrayList<String> getImports() {
			return imports;
		}

		public HashMap<String, Member> getSymTable() {
			return symTable;
		}
	}

}
