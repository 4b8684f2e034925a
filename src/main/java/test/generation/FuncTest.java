package test.generation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import parsetype.Bool;
import parsetype.Char;
import parsetype.Doub;
import parsetype.Int;
import parsetype.Obj;
import parsetype.Type;

import quantifier.QuantifierType;
import quantifier.UniversalQuantifier;

import symbol.table.generator.Accessor;
import symbol.table.generator.Member;

import support.PreconditionSupport;

/**
 * How code for the test points and the test itself are generated
 * Abstracts away the language as much as possible
 */
public class FuncTest
{
	private String fieldAccess;
	private String indent;
	private String funName;
	private String assertCall;
	private String setUp;

	private Type returnType;

	private ArrayList<Parameter> parameters;
	private ArrayList<String> preConds = new ArrayList<>();
	private ArrayList<String> postConds = new ArrayList<>();

	private HashMap<String, Member> symTable;
	private HashMap<String, Member> funTable;

	private UniversalQuantifier quantifierHolder = new UniversalQuantifier(QuantifierType.GLOBAL_SCOPE);

	private Set<String> primes = new HashSet<>();

	private boolean hasReturn;
	private HashSet<String> old;

	/**
	 * Creates FuncTest with the given parameters
	 *
	 * @param name name of the function being tested, used for calling the function, null if it is a constructor
	 * @param parameters parameters to be used when calling the function
	 * @param type return type of the function
	 * @param symTable the symbol table for the object this function is a part of
	 * @param funTable the function table for the object this function is a part of
	 */
	public FuncTest(String name, ArrayList<Parameter> parameters, Type type,
		HashMap<String, Member> symTable, HashMap<String, Member> funTable)
	{
		//Use class name as default name if no other name is provided
		if(name == null)
		{
			// A constructor under test (null name) is keyed by its class name, matching the
			// constructor keys in the function table.
			this.funName = type.getRepresentedClass().getName();
		}
		else
		{
			this.funName = name;
		}

		this.returnType = type;
		this.parameters = parameters;
		// Six-space default, used until setIndentLevel is called.
		this.indent = "      ";
		this.assertCall = "";
		this.hasReturn = false;
		this.fieldAccess = "";
		this.setUp = "";

		this.symTable = symTable;
		this.funTable = funTable;

		this.old = new HashSet<>();
	}

	public void setAssertCall(String assertCall)
	{
		this.assertCall = assertCall;
	}

	public void setFieldAccess(String fieldAccess)
	{
		this.fieldAccess = fieldAccess;
	}

	public void setSetUp(String setUp)
	{
		this.setUp = setUp;
	}

	/**
	 * The level is a count of spaces, not of nesting levels: 8 gives eight spaces.
	 */
	public void setIndentLevel(int level)
	{
		this.indent = "";
		for(int indPos = 0; indPos < level; indPos++)
		{
			this.indent += " ";
		}
	}

	public ArrayList<String> getPostConditions()
	{
		return this.postConds;
	}

	public String getFunName()
	{
		return funName;
	}

	public List<Parameter> getParameters()
	{
		return parameters;
	}

	public ArrayList<String> getPreConds()
	{
		return preConds;
	}

	public void setHasRet(boolean hasRet)
	{
		this.hasReturn = hasRet;
	}

	public void addPrime(String primeVar)
	{
		primes.add(primeVar);
	}

	public UniversalQuantifier getQuantifierHolder()
	{
		return quantifierHolder;
	}

	/**
	 * Returns null when no parameter has this id.
	 */
	public Type getParameterType(String id)
	{
		for(Parameter parameter : parameters)
		{
			if(parameter.getId().equals(id))
			{
				return parameter.getType();
			}
		}

		return null;
	}

	/**
	 * @return the generated declarations followed by the generated tests
	 */
	protected String generateFuncTests()
	{
		String tests = "";

		tests += getDeclarations() + "\n";
		tests += this.genTests();

		return tests;
	}

	/**
	 * Generates the declarations for any potential test objects
	 */
	private String getTestPointsDeclaration(Parameter parameter, int level)
	{
		// Declares testPoints_<level>. For the first parameter that is testPoints_0, which the
		// combination rows index into.
		String testPointsDeclaration = indent + parameter.getType() + "[] testPoints_" + level + " = ";

		if(parameter.getType() instanceof Obj)
		{
			testPointsDeclaration += "(" + parameter.getType() + "[])" + "ObjectGenerator.getObjectArray("
					+ parameter.getType() + ".class" + ");\n";

		}
		else
		{
			// Other types get the points that the preconditions allow, written out as literals.
			Object[] testPoints = PreconditionSupport.getValParams(parameter, preConds);
			testPointsDeclaration += "{";
			for(int pointIndex = 0; pointIndex < getParameterListLength(parameter); pointIndex++)
			{
				if(pointIndex > 0)
				{
					testPointsDeclaration += ", ";
				}

				testPointsDeclaration += testPoints[pointIndex] instanceof Character
						? "'" + testPoints[pointIndex] + "'" : testPoints[pointIndex];
			}
			testPointsDeclaration += "};\n";
		}

		return testPointsDeclaration;
	}

	/**
	 * Bool has two possible values; every other type gets five.
	 */
	private int getParameterListLength(Parameter parameter)
	{
		if(parameter.getType() instanceof Bool)
		{
			return 2;
		}

		return 5;
	}

	/**
	 * Emits one loop over all combinations. Each pass picks a test point per parameter, snapshots
	 * old values before the call so postconditions can compare against them, calls the function,
	 * asserts each postcondition, then resets state through setUp.
	 */
	private String genTests()
	{
		//Adds fieldAccess in the postConditions
		// A[(( 1 <= 'i' && 'i' < len ) ==> ( SOMETHING ))] => A[(( 1 <= m.i && m.i < m.len ) ==> ( SOMETHING ))]

		postConds = addVariableFieldAccess(postConds, " ");
		postConds = addMethodCallFieldAccess(postConds);

		String tests = "";

		// testComboIndex and combinations come from getDeclarations, so generateFuncTests must
		// emit the declarations first.
		tests += indent + "for(testComboIndex = 0; testComboIndex < combinations.length; testComboIndex++)\n";
		tests += indent + "{\n";
			//parameter generation
			indent += "    ";
			// param_i = testPoints_i[combinations[testComboIndex][i]]. With two parameters, a row
			// {3, 1} takes testPoints_0[3] and testPoints_1[1].
			for(int parameterIndex = 0; parameterIndex < parameters.size(); parameterIndex++)
			{
				tests += indent + parameters.get(parameterIndex).getType() + " "
					+ "param_" + parameterIndex + " "  + " = "
					+ "testPoints_" + parameterIndex + "[combinations[testComboIndex]["
					+ Integer.toString(parameterIndex) + "]];\n";
			}

			//store the old values
			for(String oldVar: old)
			{
				// Copies the member's current value into the local declared by getOldDeclarations.
				tests += indent + oldVar + " = " + this.fieldAccess + oldVar + ";\n";
			}

			tests += this.getMethodCall(indent, hasReturn);

			for(String condition: postConds)
			{
				tests += indent + assertCall + "("+ condition + ");\n";
			}

			if(quantifierHolder.getNestedQuantifiers().size() > 0)
			{
				tests += "\n";
			}
			for (UniversalQuantifier universalQuantifier : quantifierHolder.getNestedQuantifiers())
			{
			}

			tests += indent + this.setUp + ";\n";
			// Removes the four spaces added for the loop body.
			indent = indent.substring(0, indent.length() - 4);
		tests += indent + "}\n";
		return tests;
	}

	/**
	 * Collects postcondition tokens that name symbol-table members.
	 */
	private void updateOld()
	{
		for(String condition: postConds)
		{
			addOld(condition);
		}
	}

	/**
	 * Tokens are split on spaces. '!' and parentheses are stripped, and the bare name is stored.
	 * For an indexed token such as a[i], it recurses on "a" and on "i".
	 */
	private void addOld(String condition)
	{
		String[] spaceSplit = condition.split(" ");
		for(String id: spaceSplit)
		{
			id = id.replace("!","").replace("(", "").replace(")", "");
			if(symTable.containsKey(id))
			{
				old.add(id);
			}

			String[] arrSplit = id.split("\\[");
			if(arrSplit.length > 1)
			{
				addOld(arrSplit[0]);

				arrSplit = arrSplit[1].split("\\]");
				addOld(arrSplit[0]);
			}
		}
	}

	/**
	 * @return the declarations for the test method
	 */
	private String getDeclarations()
	{
		// Must run before getOldDeclarations and genTests, which both read old.
		updateOld();
		String declarations = getOldDeclarations();

		declarations += indent + "int ";
		declarations += "testComboIndex;\n";
		if(hasReturn) {
			// Boxed type, so the Object returned by the reflective call can be cast to it.
			declarations += "\n" + indent + getObjectType(returnType) + " ret;";
		}
		declarations += "\n";

		for(int parameterIndex = 0; parameterIndex < parameters.size(); parameterIndex++)
		{
			declarations += getTestPointsDeclaration(parameters.get(parameterIndex), parameterIndex);
		}

		declarations += getCombinationsDeclaration() + "\n";

		return declarations;
	}

	/**
	 * Gets the object type equivalent for the primitive types
	 */
	private String getObjectType(Type type)
	{
		// Bool has no case here and falls through to toString.
		if (type instanceof Int)
		{
			return "Integer";
		}

		if (type instanceof Doub)
		{
			return "Double";
		}

		if (type instanceof Char)
		{
			return "Character";
		}

		return type.toString();
	}

	private String getCombinationsDeclaration()
	{
		// For two parameters this emits getCombinations(testPoints_0.length, testPoints_1.length).
		String declaration = indent + "int[][] combinations = CombinationSupport.getCombinations(";

		for(int argIndex = 0; argIndex < parameters.size(); argIndex++)
		{
			if(argIndex > 0)
			{
				declaration += ", ";
			}

			declaration += "testPoints_" + argIndex + ".length";
		}

		declaration += ");";

		return declaration;
	}

	/**
	 * @return the declarations of the old values
	 */
	private String getOldDeclarations()
	{
		String primeDecls = "";
		for(String oldVar: this.old)
		{
			// Each local takes a member's name and its type from the symbol table.
			primeDecls += indent + symTable.get(oldVar).getType() + " " + oldVar + ";\n";
		}

		return primeDecls;
	}

	/**
	 * @return the call of the function under test
	 */
	private String getMethodCall(String indent, boolean hasReturn)
	{
		// Public members of funTable are called directly through fieldAccess. Others, and a
		// function missing from funTable, go through ReflexiveSupport.getMethodValue, with
		// parallel arrays of values and classes in parameter order.
		String methodCall = "";

		Member member = this.funTable.get(funName);

		if(member != null && member.getAccessor() == Accessor.publc)
		{
			if(hasReturn)
			{
				methodCall += indent + "ret = ";
			}

			methodCall += this.fieldAccess + funName + "(";
			for(int argIndex = 0; argIndex < parameters.size(); argIndex++)
			{
				methodCall += "param_" + Integer.toString(argIndex);

				if(argIndex != parameters.size() - 1)
				{
					methodCall += ", ";
				}
			}

			methodCall += ");\n";
		}
		else
		{
			methodCall += indent + "Object[] paramValues = {";

			for(int argIndex = 0; argIndex < parameters.size(); argIndex++)
			{
				methodCall += "param_" + Integer.toString(argIndex);

				if(argIndex != parameters.size() - 1)
				{
					methodCall +=  ", ";
				}
			}

			methodCall += "};\n";

			methodCall += indent + "Class[] paramClasses = {";

			for(int argIndex = 0; argIndex < parameters.size(); argIndex++)
			{
				methodCall += parameters.get(argIndex).getType().getRepresentedClass().getCanonicalName() + ".class";

				if(argIndex != parameters.size() - 1)
				{
					methodCall += ", ";
				}
			}
			methodCall += "};\n\n";
			if(hasReturn)
			{
				methodCall += indent + "ret = " + "(" + getObjectType(returnType) + ")";
			}
			else
			{
				methodCall += indent;
			}

			methodCall += "ReflexiveSupport.getMethodValue("
				+ "testObj, " + "\"" + funName + "\"" + ", paramValues, paramClasses);\n";
		}

		return methodCall;
	}

	/**
	 * Only text before the first '.' is scanned. Pieces split on '(' and ',' that exactly match a
	 * function or field name get fieldAccess prefixed everywhere in the condition: "size()"
	 * becomes "testObj.size()".
	 */
	public ArrayList<String> addMethodCallFieldAccess(ArrayList<String> conditions)
	{
		ArrayList<String> modifiedConditions = new ArrayList<>();

		for(String condition: conditions)
		{
			String modifiedCondition = condition;

			//only look at the part before the first field access
			String[] fieldSplitConditions = condition.split("\\.");

			if(fieldSplitConditions.length > 1)
			{
				condition = fieldSplitConditions[0];
			}

			String[] parenSplitConditions = condition.split("\\(");
			for(String splitCondition: parenSplitConditions)
			{
				String[] commaSplitConditions = splitCondition.split(",");
				for(String condSubString : commaSplitConditions)
				{
					if(funTable.keySet().contains(condSubString) || symTable.keySet().contains(condSubString))
					{
						// Every occurrence of the whole name is prefixed, none inside a longer name.
						modifiedCondition = modifiedCondition.replaceAll("\\b" + condSubString + "\\b", this.fieldAccess + condSubString);
					}
				}
			}

			modifiedConditions.add(modifiedCondition);
		}

		return modifiedConditions;
	}

	public Type getReturnType()
	{
		return this.returnType;
	}

	/**
	 * Quote-marked identifiers get fieldAccess inserted before them, and one quote is removed per
	 * pass. With splitStr "_" and exactly four parts, the first three are kept as scope and only
	 * the fourth is rewritten, split on spaces.
	 */
	private ArrayList<String> addVariableFieldAccess(ArrayList<String> conditions, String splitStr)
	{
		String[] orig = null;
		String newCond = "";
		String[] conds;
		ArrayList<String> newConds = new ArrayList<>();
		String splitStrCpy = splitStr;

		for(String condition: conditions)
		{
			// Reset for each condition because the "_" branch switches it to a space.
			splitStr = splitStrCpy;
			conds = condition.split(splitStr);

			if(splitStr.equals("_") && conds.length == 4)
			{
				orig = conds;
				conds = conds[3].split(" ");
				splitStr = " ";
			}

			for(int cond = 0; cond < conds.length; cond++)
			{
				while(needsFieldAccess(conds[cond], this.fieldAccess))
				{
					//loop until we get the non-letter value
					int charPos;
					String[] condsSplit = conds[cond].split("'");
					for(charPos = condsSplit[0].length() - 1;
						charPos > 0 && Character.isLetter(condsSplit[0].charAt(charPos));
						charPos--)
					{
						continue;
					}

					//we're at the beginning of the string so index stops
					if(charPos == 0)
					{
						String condPart = conds[cond].replaceAll("\\(", "").replace("\\)", "");
						conds[cond] = conds[cond].replace(condPart, this.fieldAccess + condPart)
								.replaceFirst("'", "");
					}
					else
					{
						conds[cond] = conds[cond].substring(0, charPos + 1)
								+ this.fieldAccess
								+ conds[cond].substring(charPos + 1, conds[cond].length());
						conds[cond] = conds[cond].replaceFirst("'", "");
					}
				}

				newCond += conds[cond];

				if(cond < conds.length - 1)
				{
					newCond += splitStr;
				}
			}

			//add back in the scoping information for the whole string
			if(splitStrCpy.equals("_") && orig != null && orig.length == 4)
			{
				newCond = orig[0]
						+ "_" + orig[1]
						+ "_" + orig[2]
						+ "_" + newCond;
			}
			newConds.add(newCond);
			newCond = "";
		}

		return newConds;
	}

	/**
	 * True only if cond contains a quote and its leading letters do not contain objName. A quote
	 * with a non-letter first character always gives true.
	 */
	private boolean needsFieldAccess(String cond, String objName)
	{
		boolean isAddField = false;

		if(cond.contains("'"))
		{
			int charPos;

			for(charPos = 0;
				charPos < cond.length() && Character.isLetter(cond.charAt(charPos));
				charPos++)
			{

			}

			if(charPos > 0)
			{
				isAddField = !cond.substring(0, charPos).contains(objName);
			}
			else
			{
				isAddField = true;
			}
		}

		return isAddField;
	}
}
