/*
 * Walks a tree of function specifications and turns each FUNCTION node into a FuncTest holding its
 * name, parameters, return type and the condition strings found under its PRE and POST children.
 * verify stores the class context (imports, symbol tables, validator, package directory, the Obj
 * for the class) and runs program, which builds two operator type maps and hands each FUNCTION to
 * function. Conditions are read by expression, which recurses through unary, binary, ifStatement,
 * member, factor, forall and exists, each returning condition text plus a parsetype Type. binary
 * checks operand types and appends comparison strings to precondition or postcondition lists,
 * printing problems to standard error instead of throwing. getFuncTests returns the tests once
 * verify has run.
 */
package antlr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.RewriteEmptyStreamException;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeRuleReturnScope;

import parsetype.ArrayType;
import parsetype.Bool;
import parsetype.Char;
import parsetype.Doub;
import parsetype.Int;
import parsetype.LongType;
import parsetype.NullType;
import parsetype.Obj;
import parsetype.Type;
import parsetype.VoidType;
import parsetype.Wild;

import quantifier.QuantifierType;
import quantifier.UniversalQuantifier;

import symbol.table.generator.Member;

import test.generation.FuncTest;
import test.generation.Parameter;

import validator.Validator;

/**
 * Tree-walking recognizer over the node stream given to its constructor. Rule methods consume
 * nodes in order with match and LA lookahead, so a rule must be called exactly when its root or
 * first node is next. State shared across rules lives in the fields below and in the
 * RecognizerSharedState, whose follow stack is pushed by pushFollow before a sub-rule call and
 * popped with state._fsp-- right after it returns.
 */
public class TestGenerator extends org.antlr.runtime.tree.TreeParser {
    /**
     * Token display names indexed by token type: tokenNames[4] is "CHAR" and CHAR is 4,
     * tokenNames[82] is "ID" and ID is 82. The first four slots cover the runtime's invalid,
     * end-of-rule, DOWN (2) and UP (3) types. getErrorMessage uses this array to name found and
     * expected nodes, so it must stay aligned with the constants below.
     */
    public static final String[] tokenNames = new String[]{
            "<invalid>", "<EOR>", "<DOWN>", "<UP>", "CHAR", "INT", "DOUB", "BOOL", "LONGDECL", "FUN", "VOID", "TRUE", "FALSE", "RETURN", "FORALL", "EXISTS", "NEW", "PUBLIC", "PROTECTED", "PRIVATE", "STATIC", "ABSTRACT", "IF", "IFF", "ELSE", "PROGRAM", "FUNCTION", "TYPES", "TYPE", "DECLS", "FUNCS", "DECL", "DECLLIST", "PARAMS", "RETTYPE", "BLOCK", "STMTS", "INVOKE", "ARGS", "ARGTYPES", "NEG", "PRECOND", "ARRAY", "FIELDS", "LBRACE", "RBRACE", "LBRACKET", "RBRACKET", "SEMI", "COLON", "COMMA", "QUOTE", "LPAREN", "RPAREN", "DOT", "AND", "OR", "EQ", "LT", "GT", "NE", "LE", "GE", "PLUS", "MINUS", "TIMES", "DIVIDE", "NOT", "ASSIGN", "CARET", "ESCAPE", "BITWISEAND", "BITWISEOR", "ANNOTATION", "DOLLARSIGN", "NUMBERSIGN", "QUESTION", "MOD", "PRIME", "NULL", "CONSTANT", "IMPORT", "ID", "WS", "CHARACTER", "INTEGER", "LONG", "DOUBLE", "STRING", "OBJ", "INLINECOMMMENT", "IGNORE", "Start", "PRE", "POST", "End"
    };
    /**
     * Runtime end-of-stream type; it has no slot in tokenNames, whose index 0 is the invalid-token
     * entry.
     */
    public static final int EOF = -1;
    /**
     * Token types of the tree nodes. Several lookahead tests below compare ranges rather than
     * single values, for example CHAR..LONGDECL (4 to 8) covering CHAR, INT, DOUB, BOOL and
     * LONGDECL, and AND..NOT (55 to 67) covering the binary and unary operator roots, so
     * renumbering or reordering these constants changes which nodes those tests accept.
     */
    public static final int CHAR = 4;
    public static final int INT = 5;
    public static final int DOUB = 6;
    public static final int BOOL = 7;
    public static final int LONGDECL = 8;
    public static final int FUN = 9;
    public static final int VOID = 10;
    public static final int TRUE = 11;
    public static final int FALSE = 12;
    public static final int RETURN = 13;
    public static final int FORALL = 14;
    public static final int EXISTS = 15;
    public static final int NEW = 16;
    public static final int PUBLIC = 17;
    public static final int PROTECTED = 18;
    public static final int PRIVATE = 19;
    public static final int STATIC = 20;
    public static final int ABSTRACT = 21;
    public static final int IF = 22;
    public static final int IFF = 23;
    public static final int ELSE = 24;
    public static final int PROGRAM = 25;
    public static final int FUNCTION = 26;
    public static final int TYPES = 27;
    public static final int TYPE = 28;
    public static final int DECLS = 29;
    public static final int FUNCS = 30;
    public static final int DECL = 31;
    public static final int DECLLIST = 32;
    public static final int PARAMS = 33;
    public static final int RETTYPE = 34;
    public static final int BLOCK = 35;
    public static final int STMTS = 36;
    public static final int INVOKE = 37;
    public static final int ARGS = 38;
    public static final int ARGTYPES = 39;
    public static final int NEG = 40;
    public static final int PRECOND = 41;
    public static final int ARRAY = 42;
    public static final int FIELDS = 43;
    public static final int LBRACE = 44;
    public static final int RBRACE = 45;
    public static final int LBRACKET = 46;
    public static final int RBRACKET = 47;
    public static final int SEMI = 48;
    public static final int COLON = 49;
    public static final int COMMA = 50;
    public static final int QUOTE = 51;
    public static final int LPAREN = 52;
    public static final int RPAREN = 53;
    public static final int DOT = 54;
    public static final int AND = 55;
    public static final int OR = 56;
    public static final int EQ = 57;
    public static final int LT = 58;
    public static final int GT = 59;
    public static final int NE = 60;
    public static final int LE = 61;
    public static final int GE = 62;
    public static final int PLUS = 63;
    public static final int MINUS = 64;
    public static final int TIMES = 65;
    public static final int DIVIDE = 66;
    public static final int NOT = 67;
    public static final int ASSIGN = 68;
    public static final int CARET = 69;
    public static final int ESCAPE = 70;
    public static final int BITWISEAND = 71;
    public static final int BITWISEOR = 72;
    public static final int ANNOTATION = 73;
    public static final int DOLLARSIGN = 74;
    public static final int NUMBERSIGN = 75;
    public static final int QUESTION = 76;
    public static final int MOD = 77;
    public static final int PRIME = 78;
    public static final int NULL = 79;
    public static final int CONSTANT = 80;
    public static final int IMPORT = 81;
    public static final int ID = 82;
    public static final int WS = 83;
    public static final int CHARACTER = 84;
    public static final int INTEGER = 85;
    public static final int LONG = 86;
    public static final int DOUBLE = 87;
    public static final int STRING = 88;
    public static final int OBJ = 89;
    public static final int INLINECOMMMENT = 90;
    public static final int IGNORE = 91;
    /**
     * PRE and POST mark the precondition and postcondition children of a FUNCTION node; function
     * reads all PRE nodes with one loop and then the POST nodes with a second one.
     */
    public static final int Start = 92;
    public static final int PRE = 93;
    public static final int POST = 94;
    public static final int End = 95;

    /**
     * Starts with a fresh RecognizerSharedState, so the error count, the recovery flag and the
     * follow stack begin empty.
     */
    public TestGenerator(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }

    /**
     * Lets a caller share one state object, and therefore its syntaxErrors count and errorRecovery
     * flag, with another recognizer.
     */
    public TestGenerator(TreeNodeStream input, RecognizerSharedState state) {
        super(input, state);
    }

    /**
     * Consulted by getErrorMessage in the catch blocks to turn token types into readable names.
     */
    public String[] getTokenNames() {
        return TestGenerator.tokenNames;
    }

    /**
     * Path this recognizer reports as its grammar source.
     */
    public String getGrammarFileName() {
        return "src/main/java/antlr/TestGenerator.g";
    }


    /**
     * Counter behind getLabel; starting at 1 makes the first label "L1".
     */
    int curLabel = 1;
    int curRegister = 0;

    int curArg = 0;

    HashMap<String, Integer> registers;
    /**
     * Symbol and function tables set by verify and passed unchanged into the FuncTest built for
     * each FUNCTION node.
     */
    HashMap<String, Member> symTable;
    HashMap<String, Member> funTable;

    /**
     * Operand type each operator requires, consulted in binary; program builds it before any
     * function is walked. Operators with no entry, such as "==" and "!=", fall back to a check
     * that one operand class is assignable from the other.
     */
    HashMap<String, Type> expectedTypeMap;
    /**
     * Result type of each operator; binary overwrites its provisional result type with this entry
     * when one exists, so "<" yields Bool although its operands must be numbers.
     */
    HashMap<String, Type> operatorReturnTypeMap;

    /**
     * Tests in the order their FUNCTION nodes are walked. verify does not clear it, so walking a
     * second tree with the same instance appends to the earlier tests.
     */
    ArrayList<FuncTest> funcTests = new ArrayList<FuncTest>();

    /**
     * Import names handed to the Obj constructor in type so class names written without a package
     * can be resolved.
     */
    Collection<String> imports;

    String pos = "";

    /**
     * Source of class-level facts: types by name, field and array component types, method return
     * types, and whether a generic return applies. Set by verify and read by type, identifier,
     * obj, array, invocation and fields.
     */
    Validator validator;
    /**
     * Fully qualified name of the class under test as given to verify; looked up there and checked
     * against again in fields.
     */
    String objectName;

    /**
     * Directory prefix computed in verify from the path it receives; type prepends it to an
     * element class name when resolving an object array type.
     */
    String packagePath;

    /**
     * Obj for the class under test, used by expression as the starting type of a member chain. It
     * stays null when the validator has no type for the class, yet the walk still runs.
     */
    Obj object;

    /**
     * Produces a fresh label: the text "L" followed by the counter, which is read and then
     * incremented, so successive calls give "L1", "L2", "L3". The catch block just rethrows.
     */
    public final String getLabel() throws org.antlr.runtime.RecognitionException {
        String label = "L";
        try {
            label += curLabel++;
            return label;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Entry point. Stores the context the rules read (imports, tables, validator, class name,
     * package directory, class Obj) and then walks the whole tree from the PROGRAM node. It must
     * run before getFuncTests, which returns what this walk collected. Recognition errors inside
     * the walk are printed or swallowed here rather than passed to the caller.
     */
    public final void verify(String fullClassName, Collection<String> imports, HashMap<String, Member> symTable, HashMap<String, Member> funTable, Validator validator, String packagePath) throws org.antlr.runtime.RecognitionException {
        this.imports = imports;
        this.symTable = symTable;
        this.funTable = funTable;
        this.validator = validator;
        objectName = fullClassName;

        // Canonicalises the path and cuts it just before the last occurrence of the file's own
        // name, keeping the directory part with its trailing separator: a canonical
        // "/src/pkg/Foo.java" becomes "/src/pkg/". If getCanonicalPath throws, the caught
        // exception leaves packagePath as it was passed in.
        File p = new File(packagePath);
        try {
            packagePath = p.getCanonicalPath();
            //Just want the path to the dir, not the file itself in the path
            packagePath = packagePath.substring(0, packagePath.lastIndexOf(p.getName()));
        } catch (Exception ignored) {

        }
        this.packagePath = packagePath;
        // The walk goes ahead even when the class is unknown; the message is printed and object
        // stays null, so member chains then start from a null type.
        Type type = validator.getType(objectName);
        if (type == null) {
            System.err.println("   No .class file found for: " + fullClassName + ", so the file was skipped");
        } else {
            // The result is cast to Obj, so the validator must return an Obj for a class name; a
            // Type that is not an Obj makes the cast throw here, outside the try below, before the
            // walk starts.
            object = (Obj) validator.getType(objectName);
        }

        try {
            // pushFollow records where recovery may resume if program fails; the matching
            // state._fsp-- after the call pops that entry so the follow stack stays balanced.
            pushFollow(FOLLOW_program_in_verify80);
            program();

            state._fsp--;

        } catch (org.antlr.runtime.RecognitionException re) {
            // With errorRecovery already set, a further error is recovered from without another
            // message. The runtime clears the flag on the next successful match, so a cascade of
            // errors from one bad spot prints one message.
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                // Rewrites the runtime message into the tool's wording: "mismatched tree node: X
                // expecting Y" becomes "found: X  expecting: Y", then the line and a 1-based
                // column are appended, since charPositionInLine counts from 0.
                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            // recover skips nodes so the rule can return; verify then simply returns, leaving
            // funcTests with whatever tests were added before the error.
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            // Keeps the part of the runtime message before the first occurrence of "rule" and
            // removes newlines from it.
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return;
    }

    /**
     * Matches PROGRAM and then zero or more FUNCTION children, calling function for each. Both
     * operator maps are rebuilt first because binary reads them while conditions are walked.
     */
    public final void program() throws org.antlr.runtime.RecognitionException {

        try {


            initializeExpectedTypeMap();
            initializeOperatorExpectedTypeMap();

            {

                match(input, PROGRAM, FOLLOW_PROGRAM_in_program110);

                // A PROGRAM node without children has no DOWN, so the loop is skipped and no tests
                // are produced.
                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    {


                        loop1:
                        do {
                            // alt1 stays 2, meaning stop, unless the next node is FUNCTION. The
                            // first non-FUNCTION child ends the loop and must then be the UP that
                            // closes PROGRAM, or match reports an error.
                            int alt1 = 2;
                            int LA1_0 = input.LA(1);

                            if ((LA1_0 == FUNCTION)) {
                                alt1 = 1;
                            }


                            switch (alt1) {
                                case 1: {
                                    pushFollow(FOLLOW_function_in_program112);
                                    function();

                                    state._fsp--;
                                }
                                break;

                                default:
                                    break loop1;
                            }
                        } while (true);


                        match(input, Token.UP, null);
                    }
                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            // Errors in program are reported in the same form as in verify; recover then lets
            // program return so verify finishes normally.
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return;
    }

    /**
     * Builds a new map of operand requirements each time it runs: arithmetic and ordering
     * operators need parsetype.Number, logical operators and the "IF" and "IFF" keys need Bool.
     * binary compares operand classes against getObjectClass of these entries.
     */
    public final void initializeExpectedTypeMap() throws org.antlr.runtime.RecognitionException {

        try {
            expectedTypeMap = new HashMap<String, Type>();
            expectedTypeMap.put("+", new parsetype.Number());
            expectedTypeMap.put("-", new parsetype.Number());
            expectedTypeMap.put("*", new parsetype.Number());
            expectedTypeMap.put("/", new parsetype.Number());
            expectedTypeMap.put(">", new parsetype.Number());
            expectedTypeMap.put("<", new parsetype.Number());
            expectedTypeMap.put(">=", new parsetype.Number());
            expectedTypeMap.put("<=", new parsetype.Number());
            expectedTypeMap.put("&&", new Bool());
            expectedTypeMap.put("||", new Bool());
            expectedTypeMap.put("IF", new Bool());
            // expression passes the literal text "IFF" for IFF nodes, so this key is the one that
            // matches them.
            expectedTypeMap.put("IFF", new Bool());


        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds the result-type map: arithmetic yields parsetype.Number, comparisons, equality and
     * logical operators yield Bool. binary uses the entry as the operator's result type whenever
     * one exists, replacing the right operand's type.
     */
    public final void initializeOperatorExpectedTypeMap() throws org.antlr.runtime.RecognitionException {

        try {
            operatorReturnTypeMap = new HashMap<String, Type>();
            operatorReturnTypeMap.put("+", new parsetype.Number());
            operatorReturnTypeMap.put("-", new parsetype.Number());
            operatorReturnTypeMap.put("*", new parsetype.Number());
            operatorReturnTypeMap.put("/", new parsetype.Number());
            operatorReturnTypeMap.put(">", new Bool());
            operatorReturnTypeMap.put("<", new Bool());
            operatorReturnTypeMap.put(">=", new Bool());
            operatorReturnTypeMap.put("<=", new Bool());
            // "==" and "!=" appear here but not in the operand map, so they fix the result type
            // without constraining the operands to one type.
            operatorReturnTypeMap.put("==", new Bool());
            operatorReturnTypeMap.put("!=", new Bool());
            operatorReturnTypeMap.put("&&", new Bool());
            operatorReturnTypeMap.put("||", new Bool());
            operatorReturnTypeMap.put("IF", new Bool());
            operatorReturnTypeMap.put("IFF", new Bool());


        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads one FUNCTION subtree: optional name IDs, the return type, an ARGTYPES node with
     * type/ID pairs, then PRE nodes and POST nodes. The FuncTest is created once the parameters
     * are known and before any condition is walked, because identifier and obj look parameter
     * types up through it.
     */
    public final void function() throws org.antlr.runtime.RecognitionException {

        CommonTree funId = null;
        CommonTree id = null;

        Type retType = null;
        Type t = null;
        ArrayList<Parameter> parameters = new ArrayList<Parameter>();


        try {


            {

                match(input, FUNCTION, FOLLOW_FUNCTION_in_function167);

                match(input, Token.DOWN, null);
                {

                    // Zero or more IDs may precede the return type; funId keeps the last one, and
                    // with none the FuncTest is named null.
                    loop2:
                    do {
                        int alt2 = 2;
                        int LA2_0 = input.LA(1);

                        if ((LA2_0 == ID)) {
                            alt2 = 1;
                        }


                        switch (alt2) {
                            case 1: {

                                funId = (CommonTree) match(input, ID, FOLLOW_ID_in_function174);


                            }
                            break;

                            default:
                                break loop2;
                        }
                    } while (true);

                    // type returns null for a node it cannot place, and that null then becomes the
                    // test's return type.
                    pushFollow(FOLLOW_type_in_function183);
                    retType = type();

                    state._fsp--;

                    match(input, ARGTYPES, FOLLOW_ARGTYPES_in_function188);

                    // ARGTYPES may be a leaf, which gives an empty parameter list.
                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            loop3:
                            do {
                                int alt3 = 2;
                                int LA3_0 = input.LA(1);

                                // These are the tokens type accepts as a first node: CHAR through
                                // LONGDECL, VOID and OBJ. Any other node ends the parameter loop.
                                if (((LA3_0 >= CHAR && LA3_0 <= LONGDECL) || LA3_0 == VOID || LA3_0 == OBJ)) {
                                    alt3 = 1;
                                }


                                switch (alt3) {
                                    case 1: {
                                        pushFollow(FOLLOW_type_in_function195);
                                        t = type();

                                        state._fsp--;

                                        // Each parameter is a type followed by its ID, and the
                                        // pair becomes a Parameter in declaration order. Example:
                                        // INT then x, DOUB then y gives parameters (x, Int) and
                                        // (y, Doub).
                                        id = (CommonTree) match(input, ID, FOLLOW_ID_in_function201);

                                        parameters.add(new Parameter(id != null ? id.getText() : null, t));
                                    }
                                    break;

                                    default:
                                        break loop3;
                                }
                            } while (true);


                            match(input, Token.UP, null);
                        }
                    }

                    // Built from the name, parameters and return type collected so far plus the
                    // tables from verify, then registered in funcTests at once, so the test is
                    // kept even if its conditions fail to parse.
                    FuncTest funcTest = new FuncTest(funId != null ? funId.getText() : null, parameters, retType, symTable, funTable);
                    funcTests.add(funcTest);


                    // Zero or more PRE nodes, each holding at most one expression; a PRE without
                    // children is passed over by the DOWN check.
                    loop5:
                    do {
                        int alt5 = 2;
                        int LA5_0 = input.LA(1);

                        if ((LA5_0 == PRE)) {
                            alt5 = 1;
                        }


                        switch (alt5) {
                            case 1: {

                                match(input, PRE, FOLLOW_PRE_in_function231);

                                if (input.LA(1) == Token.DOWN) {
                                    match(input, Token.DOWN, null);
                                    {

                                        int alt4 = 2;
                                        int LA4_0 = input.LA(1);

                                        // Start set of expression: VOID..EXISTS, IF and IFF, NEG,
                                        // AND..NOT, NULL, ID and CHARACTER..OBJ. A PRE whose first
                                        // child falls outside it is left unread and the following
                                        // UP match reports an error.
                                        if (((LA4_0 >= VOID && LA4_0 <= EXISTS) || (LA4_0 >= IF && LA4_0 <= IFF) || LA4_0 == NEG || (LA4_0 >= AND && LA4_0 <= NOT) || LA4_0 == NULL || LA4_0 == ID || (LA4_0 >= CHARACTER && LA4_0 <= OBJ))) {
                                            alt4 = 1;
                                        }
                                        switch (alt4) {
                                            case 1: {

                                                pushFollow(FOLLOW_expression_in_function234);
                                                // postCond false sends the comparisons binary finds
                                                // to funcTest.getPreConds(); the postcondition list
                                                // is passed along as condHolder but binary does not
                                                // write to it in this mode. The quantifier holder is
                                                // the outer scope for forall and exists, and hasOr
                                                // starts false.
                                                expression(false, funcTest, funcTest.getPostConditions(), funcTest.getQuantifierHolder(), false);

                                                state._fsp--;


                                            }
                                            break;

                                        }


                                        match(input, Token.UP, null);
                                    }
                                }


                            }
                            break;

                            default:
                                break loop5;
                        }
                    } while (true);

                    // POST nodes have the same shape as PRE nodes but are walked with postCond
                    // true.
                    loop7:
                    do {
                        int alt7 = 2;
                        int LA7_0 = input.LA(1);

                        if ((LA7_0 == POST)) {
                            alt7 = 1;
                        }


                        switch (alt7) {
                            case 1: {

                                match(input, POST, FOLLOW_POST_in_function253);

                                if (input.LA(1) == Token.DOWN) {
                                    match(input, Token.DOWN, null);
                                    {

                                        int alt6 = 2;
                                        int LA6_0 = input.LA(1);

                                        if (((LA6_0 >= VOID && LA6_0 <= EXISTS) || (LA6_0 >= IF && LA6_0 <= IFF) || LA6_0 == NEG || (LA6_0 >= AND && LA6_0 <= NOT) || LA6_0 == NULL || LA6_0 == ID || (LA6_0 >= CHARACTER && LA6_0 <= OBJ))) {
                                            alt6 = 1;
                                        }
                                        switch (alt6) {
                                            case 1: {

                                                pushFollow(FOLLOW_expression_in_function256);
                                                // With postCond true, binary appends comparisons to
                                                // condHolder, here funcTest.getPostConditions(), and
                                                // quantifiers nest under the same quantifier holder
                                                // as those from the preconditions.
                                                expression(true, funcTest, funcTest.getPostConditions(), funcTest.getQuantifierHolder(), false);

                                                state._fsp--;


                                            }
                                            break;

                                        }


                                        match(input, Token.UP, null);
                                    }
                                }


                            }
                            break;

                            default:
                                break loop7;
                        }
                    } while (true);


                    // Closes the FUNCTION node; anything left after the POST nodes makes this
                    // match fail.
                    match(input, Token.UP, null);
                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return;
    }

    /**
     * Turns a type subtree into a parsetype Type. A primitive keyword may be followed by an OBJ
     * node, which is matched and ignored, and by one LBRACKET RBRACKET pair, which replaces the
     * result with the matching primitive ArrayType. An OBJ names a class; a second OBJ after it
     * turns the result into the Wild singleton.
     */
    public final Type type() throws org.antlr.runtime.RecognitionException {
        Type type = null;


        CommonTree objType = null;
        CommonTree genericType = null;

        try {


            // The switch maps the lookahead token to an alternative; a token not listed throws
            // NoViableAltException, which the catch turns into a message and a null result.
            int alt20 = 7;
            switch (input.LA(1)) {
                case CHAR: {
                    alt20 = 4;
                }
                break;

                case INT: {
                    alt20 = 1;
                }
                break;

                case LONGDECL: {
                    alt20 = 2;
                }
                break;

                case DOUB: {
                    alt20 = 3;
                }
                break;

                case OBJ: {
                    alt20 = 6;
                }
                break;

                case BOOL: {
                    alt20 = 5;
                }
                break;

                case VOID: {
                    alt20 = 7;
                }
                break;

                default:
                    NoViableAltException nvae =
                            new NoViableAltException("", 20, 0, input);

                    throw nvae;

            }

            switch (alt20) {
                case 1: {

                    match(input, INT, FOLLOW_INT_in_type279);

                    type = new Int();

                    // The optional OBJ is consumed so the walk stays aligned, but its text does
                    // not change the result, which stays Int.
                    int alt8 = 2;
                    int LA8_0 = input.LA(1);

                    if ((LA8_0 == OBJ)) {
                        alt8 = 1;
                    }
                    switch (alt8) {
                        case 1: {

                            match(input, OBJ, FOLLOW_OBJ_in_type283);

                        }
                        break;

                    }


                    // One bracket pair is read here; with it the element type is dropped and
                    // int[].class is wrapped instead.
                    int alt9 = 2;
                    int LA9_0 = input.LA(1);

                    if ((LA9_0 == LBRACKET)) {
                        alt9 = 1;
                    }
                    switch (alt9) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type287);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type289);

                            type = new ArrayType(int[].class);

                        }
                        break;

                    }


                }
                break;
                case 2: {

                    // Same shape as the INT case, with LongType and long[].class.
                    match(input, LONGDECL, FOLLOW_LONGDECL_in_type301);

                    type = new LongType();

                    int alt10 = 2;
                    int LA10_0 = input.LA(1);

                    if ((LA10_0 == OBJ)) {
                        alt10 = 1;
                    }
                    switch (alt10) {
                        case 1: {

                            match(input, OBJ, FOLLOW_OBJ_in_type305);

                        }
                        break;

                    }


                    int alt11 = 2;
                    int LA11_0 = input.LA(1);

                    if ((LA11_0 == LBRACKET)) {
                        alt11 = 1;
                    }
                    switch (alt11) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type309);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type311);

                            type = new ArrayType(long[].class);

                        }
                        break;

                    }


                }
                break;
                case 3: {

                    // Same shape as the INT case, with Doub and double[].class.
                    match(input, DOUB, FOLLOW_DOUB_in_type323);

                    type = new Doub();

                    int alt12 = 2;
                    int LA12_0 = input.LA(1);

                    if ((LA12_0 == OBJ)) {
                        alt12 = 1;
                    }
                    switch (alt12) {
                        case 1: {

                            match(input, OBJ, FOLLOW_OBJ_in_type327);

                        }
                        break;

                    }


                    int alt13 = 2;
                    int LA13_0 = input.LA(1);

                    if ((LA13_0 == LBRACKET)) {
                        alt13 = 1;
                    }
                    switch (alt13) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type331);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type333);

                            type = new ArrayType(double[].class);

                        }
                        break;

                    }


                }
                break;
                case 4: {

                    // Same shape as the INT case, with Char and char[].class.
                    match(input, CHAR, FOLLOW_CHAR_in_type345);

                    type = new Char();

                    int alt14 = 2;
                    int LA14_0 = input.LA(1);

                    if ((LA14_0 == OBJ)) {
                        alt14 = 1;
                    }
                    switch (alt14) {
                        case 1: {

                            match(input, OBJ, FOLLOW_OBJ_in_type349);

                        }
                        break;

                    }


                    int alt15 = 2;
                    int LA15_0 = input.LA(1);

                    if ((LA15_0 == LBRACKET)) {
                        alt15 = 1;
                    }
                    switch (alt15) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type353);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type355);

                            type = new ArrayType(char[].class);

                        }
                        break;

                    }


                }
                break;
                case 5: {

                    // Same shape as the INT case, with Bool and boolean[].class.
                    match(input, BOOL, FOLLOW_BOOL_in_type367);

                    type = new Bool();

                    int alt16 = 2;
                    int LA16_0 = input.LA(1);

                    if ((LA16_0 == OBJ)) {
                        alt16 = 1;
                    }
                    switch (alt16) {
                        case 1: {

                            match(input, OBJ, FOLLOW_OBJ_in_type371);

                        }
                        break;

                    }


                    int alt17 = 2;
                    int LA17_0 = input.LA(1);

                    if ((LA17_0 == LBRACKET)) {
                        alt17 = 1;
                    }
                    switch (alt17) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type375);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type377);

                            type = new ArrayType(boolean[].class);

                        }
                        break;

                    }


                }
                break;
                case 6: {


                    // The class name text is kept because both the Obj constructor and the array
                    // lookup below need it.
                    objType = (CommonTree) match(input, OBJ, FOLLOW_OBJ_in_type393);


                    int alt18 = 2;
                    int LA18_0 = input.LA(1);

                    if ((LA18_0 == OBJ)) {
                        alt18 = 1;
                    }
                    switch (alt18) {
                        case 1: {


                            genericType = (CommonTree) match(input, OBJ, FOLLOW_OBJ_in_type400);


                        }
                        break;

                    }


                    // Resolves the class name using the package directory and imports recorded by
                    // verify.
                    type = new Obj((objType != null ? objType.getText() : null), packagePath, imports);

                    // Wild is compared by identity against Wild.getInstance() in identifier,
                    // member, array, invocation and binary, so the singleton itself must be stored
                    // here.
                    if (genericType != null) {
                        type = Wild.getInstance();
                    }

                    int alt19 = 2;
                    int LA19_0 = input.LA(1);

                    if ((LA19_0 == LBRACKET)) {
                        alt19 = 1;
                    }
                    switch (alt19) {
                        case 1: {

                            match(input, LBRACKET, FOLLOW_LBRACKET_in_type424);
                            match(input, RBRACKET, FOLLOW_RBRACKET_in_type426);

                            // An array of a class type is resolved through validator.getArrayType,
                            // whose represented class is wrapped in ArrayType; this also replaces
                            // a Wild result from a generic name. With packagePath "/src/pkg/" and
                            // class "Foo" the lookup key is "/src/pkg/Foo"; without a package
                            // directory the bare name is used.
                            if (packagePath == null) {
                                type = new ArrayType(validator.getArrayType((objType != null ? objType.getText() : null)).getRepresentedClass());
                            } else {
                                type = new ArrayType(validator.getArrayType(packagePath + (objType != null ? objType.getText() : null)).getRepresentedClass());
                            }


                        }
                        break;

                    }


                }
                break;
                case 7: {

                    match(input, VOID, FOLLOW_VOID_in_type450);

                    type = new VoidType();

                }
                break;

            }
        } catch (org.antlr.runtime.RecognitionException re) {
            // After an error the partial type, possibly null, is returned and the caller carries
            // on with it; function, for instance, stores it as a return or parameter type.
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Result of expression: cond is the condition text built for the subtree, type its parsetype
     * Type. cond starts empty, which is what FORALL and EXISTS nodes leave in it.
     */
    public static class expression_return extends TreeRuleReturnScope {
        public String cond = "";
        public Type type = null;
    }

    /**
     * Reads one expression subtree chosen by its root token and returns its text and type.
     * postCond selects whether binary records comparisons in condHolder or in funcTest's
     * preconditions, universalQuantifier is the innermost quantifier scope used for lookup and as
     * parent of nested quantifiers, and hasOr says the expression sits under an || and changes
     * what binary records.
     */
    public final TestGenerator.expression_return expression(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {
        TestGenerator.expression_return retval = new TestGenerator.expression_return();
        // The first node is recorded before anything is consumed; ifStatement uses it to recover
        // the source text of a guard or branch from the token stream.
        retval.start = input.LT(1);

        CommonTree token = null;
        unary_return unaryRet = null;
        binary_return binRet = null;
        ifStatement_return ifStatementReturn = null;
        member_return memberReturn = null;
        member_return innerReturn = null;
        factor_return factRet = null;


        try {


            int alt23 = 21;
            switch (input.LA(1)) {
                case NEG: {
                    alt23 = 2;
                }
                break;

                case NOT: {
                    alt23 = 1;
                }
                break;

                case TIMES: {
                    alt23 = 3;
                }
                break;

                case DIVIDE: {
                    alt23 = 4;
                }
                break;

                case EQ: {
                    alt23 = 5;
                }
                break;

                case GT: {
                    alt23 = 6;
                }
                break;

                case LT: {
                    alt23 = 7;
                }
                break;

                case NE: {
                    alt23 = 8;
                }
                break;

                case LE: {
                    alt23 = 9;
                }
                break;

                case GE: {
                    alt23 = 10;
                }
                break;

                case OR: {
                    alt23 = 11;
                }
                break;

                case AND: {
                    alt23 = 12;
                }
                break;

                case IFF: {
                    alt23 = 13;
                }
                break;

                case PLUS: {
                    alt23 = 14;
                }
                break;

                case MINUS: {
                    alt23 = 15;
                }
                break;

                case IF: {
                    alt23 = 16;
                }
                break;

                // ID and OBJ both begin a member chain; member tells identifiers, invocations,
                // array accesses and class names apart with a second lookahead.
                case ID:
                case OBJ: {
                    alt23 = 17;
                }
                break;

                case RETURN: {
                    alt23 = 18;
                }
                break;

                // Literal tokens and VOID go to factor.
                case VOID:
                case TRUE:
                case FALSE:
                case NULL:
                case CHARACTER:
                case INTEGER:
                case LONG:
                case DOUBLE:
                case STRING: {
                    alt23 = 19;
                }
                break;

                case FORALL: {
                    alt23 = 20;
                }
                break;

                case EXISTS: {
                    alt23 = 21;
                }
                break;

                default:
                    NoViableAltException nvae =
                            new NoViableAltException("", 23, 0, input);

                    throw nvae;

            }

            switch (alt23) {
                case 1: {

                    // NOT and NEG require children and match DOWN unconditionally; unary prefixes
                    // the operand's text with "!" or "-" and keeps its type.
                    token = (CommonTree) match(input, NOT, FOLLOW_NOT_in_expression482);

                    match(input, Token.DOWN, null);
                    pushFollow(FOLLOW_unary_in_expression488);
                    unaryRet = unary("!", postCond, funcTest, condHolder, universalQuantifier, token.getLine(), token.getCharPositionInLine());

                    state._fsp--;


                    match(input, Token.UP, null);


                    retval.cond = unaryRet.cond;
                    retval.type = unaryRet.type;

                }
                break;
                case 2: {

                    token = (CommonTree) match(input, NEG, FOLLOW_NEG_in_expression504);

                    match(input, Token.DOWN, null);
                    pushFollow(FOLLOW_unary_in_expression510);
                    unaryRet = unary("-", postCond, funcTest, condHolder, universalQuantifier, token.getLine(), token.getCharPositionInLine());

                    state._fsp--;


                    match(input, Token.UP, null);


                    retval.cond = unaryRet.cond;
                    retval.type = unaryRet.type;

                }
                break;
                case 3: {

                    // Binary operator roots match DOWN when present. The text passed to binary is
                    // both the key into the two operator maps and the operator written into the
                    // condition string.
                    token = (CommonTree) match(input, TIMES, FOLLOW_TIMES_in_expression526);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression532);
                            // The operator token's line and 0-based column are handed down so
                            // binary can report type errors at the operator.
                            binRet = binary("*", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 4: {

                    token = (CommonTree) match(input, DIVIDE, FOLLOW_DIVIDE_in_expression548);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression554);
                            binRet = binary("/", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;



                }
                break;
                case 5: {

                    // "==" has no entry in expectedTypeMap, so binary just requires one operand
                    // class to be assignable from the other.
                    token = (CommonTree) match(input, EQ, FOLLOW_EQ_in_expression570);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression576);
                            binRet = binary("==", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;


                }
                break;
                case 6: {

                    token = (CommonTree) match(input, GT, FOLLOW_GT_in_expression592);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression598);
                            binRet = binary(">", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;


                }
                break;
                case 7: {

                    token = (CommonTree) match(input, LT, FOLLOW_LT_in_expression614);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression620);
                            binRet = binary("<", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 8: {

                    // "!=" is checked like "==": one operand class assignable from the other, with
                    // a Bool result.
                    token = (CommonTree) match(input, NE, FOLLOW_NE_in_expression636);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression642);
                            binRet = binary("!=", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;


                }
                break;
                case 9: {

                    token = (CommonTree) match(input, LE, FOLLOW_LE_in_expression658);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression664);
                            binRet = binary("<=", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 10: {

                    token = (CommonTree) match(input, GE, FOLLOW_GE_in_expression680);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression686);
                            binRet = binary(">=", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 11: {

                    // binary sets hasOr for both sides of "||", so comparisons beneath it build
                    // text rather than separate entries (a nested "&&" in precondition mode still
                    // stores its right side), and the disjunction is recorded as one entry.
                    token = (CommonTree) match(input, OR, FOLLOW_OR_in_expression702);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression708);
                            binRet = binary("||", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 12: {

                    // For "&&" with no enclosing "||", binary records the two comparisons
                    // separately and does not add the conjunction itself.
                    token = (CommonTree) match(input, AND, FOLLOW_AND_in_expression724);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression730);
                            binRet = binary("&&", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;


                }
                break;
                case 13: {

                    // The text passed is the keyword "IFF", which is also how it appears in the
                    // condition string, for example "a IFF b".
                    token = (CommonTree) match(input, IFF, FOLLOW_IFF_in_expression746);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression752);
                            binRet = binary("IFF", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 14: {

                    // Arithmetic operators build text that binary never adds to a condition list;
                    // they contribute as operands of a comparison.
                    token = (CommonTree) match(input, PLUS, FOLLOW_PLUS_in_expression768);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression774);
                            binRet = binary("+", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;


                }
                break;
                case 15: {

                    token = (CommonTree) match(input, MINUS, FOLLOW_MINUS_in_expression790);


                    if (input.LA(1) == Token.DOWN) {
                        match(input, Token.DOWN, null);
                        {

                            pushFollow(FOLLOW_binary_in_expression796);
                            binRet = binary("-", postCond, funcTest, condHolder, universalQuantifier, hasOr, token.getLine(), token.getCharPositionInLine());

                            state._fsp--;


                        }

                        match(input, Token.UP, null);
                    }

                    retval.cond = binRet.cond;
                    retval.type = binRet.type;

                }
                break;
                case 16: {

                    // ifStatement matches the IF node itself, so the lookahead is not consumed
                    // here.
                    pushFollow(FOLLOW_ifStatement_in_expression811);
                    ifStatementReturn = ifStatement(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                    state._fsp--;


                    retval.cond = ifStatementReturn.cond;
                    retval.type = ifStatementReturn.type;

                }
                break;
                case 17: {


                    pushFollow(FOLLOW_member_in_expression825);
                    // firstMember true lets the head of the chain be a quantifier variable or
                    // function parameter; object, the class under test, is the type used for field
                    // and method lookup.
                    memberReturn = member(postCond, funcTest, condHolder, universalQuantifier, hasOr, true, object);

                    state._fsp--;


                    retval.cond = memberReturn.cond;
                    retval.type = memberReturn.type;
                    // A null type ends the rule with a RuntimeException that the final catch
                    // swallows, so the caller receives this cond with a null type and the DOT
                    // chain after it is not read.
                    if (memberReturn.type == null) {
                        throw new RuntimeException("1");
                    }


                    // Each DOT continues the chain from the type reached so far, with firstMember
                    // false so parameters are no longer considered. For "list" then "size()" the
                    // text grows from "list" to "list.size()" and the type becomes the method's
                    // return type.
                    loop21:
                    do {
                        int alt21 = 2;
                        int LA21_0 = input.LA(1);

                        if ((LA21_0 == DOT)) {
                            alt21 = 1;
                        }


                        switch (alt21) {
                            case 1: {

                                match(input, DOT, FOLLOW_DOT_in_expression847);

                                pushFollow(FOLLOW_member_in_expression853);
                                innerReturn = member(postCond, funcTest, condHolder, universalQuantifier, hasOr, false, retval.type);

                                state._fsp--;


                                retval.cond += "." + innerReturn.cond;
                                retval.type = innerReturn.type;
                                if (innerReturn.type == null) {
                                    throw new RuntimeException("2");
                                }


                            }
                            break;

                            default:
                                break loop21;
                        }
                    } while (true);


                }
                break;
                case 18: {

                    match(input, RETURN, FOLLOW_RETURN_in_expression874);

                    // RETURN stands for the function result: its text is "ret" and its type the
                    // FuncTest return type. setHasRet marks that the conditions mention the
                    // result.
                    retval.cond = "ret";
                    retval.type = funcTest.getReturnType();
                    funcTest.setHasRet(true);

                    // A DOT chain after RETURN resolves members against the return type and builds
                    // text such as "ret.x" the same way as for named members.
                    loop22:
                    do {
                        int alt22 = 2;
                        int LA22_0 = input.LA(1);

                        if ((LA22_0 == DOT)) {
                            alt22 = 1;
                        }


                        switch (alt22) {
                            case 1: {

                                match(input, DOT, FOLLOW_DOT_in_expression889);

                                pushFollow(FOLLOW_member_in_expression895);
                                innerReturn = member(postCond, funcTest, condHolder, universalQuantifier, hasOr, false, retval.type);

                                state._fsp--;


                                retval.cond += "." + innerReturn.cond;
                                retval.type = innerReturn.type;
                                if (innerReturn.type == null) {
                                    throw new RuntimeException("3");
                                }


                            }
                            break;

                            default:
                                break loop22;
                        }
                    } while (true);

                }
                break;
                case 19: {

                    pushFollow(FOLLOW_factor_in_expression917);
                    // factor handles literals; its cond is the literal text.
                    factRet = factor(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                    state._fsp--;


                    retval.cond = factRet.cond;
                    retval.type = factRet.type;

                }
                break;
                case 20: {

                    // FORALL adds a nested quantifier through forall; no text is produced here, so
                    // cond stays empty, while type is set to Bool for the enclosing checks.
                    match(input, FORALL, FOLLOW_FORALL_in_expression928);

                    match(input, Token.DOWN, null);
                    pushFollow(FOLLOW_forall_in_expression930);
                    forall(postCond, funcTest, universalQuantifier, hasOr);

                    state._fsp--;

                    retval.type = new Bool();

                    match(input, Token.UP, null);

                }
                break;
                case 21: {

                    // EXISTS works like FORALL but builds an EXISTS quantifier.
                    match(input, EXISTS, FOLLOW_EXISTS_in_expression942);

                    match(input, Token.DOWN, null);
                    pushFollow(FOLLOW_exists_in_expression944);
                    exists(postCond, funcTest, universalQuantifier, hasOr);

                    state._fsp--;

                    retval.type = new Bool();

                    match(input, Token.UP, null);

                }
                break;

            }
        } catch (org.antlr.runtime.RecognitionException re) {
            // After an error here, retval keeps whatever cond and type were set before it,
            // possibly the empty cond and a null type.
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    public static class factor_return extends TreeRuleReturnScope {
        public String cond = "";
        public Type type;
    }

    /**
     * Maps a literal node to its text and type: INTEGER to Int, LONG to LongType, DOUBLE to Doub,
     * CHARACTER to Char, STRING to an Obj of String, TRUE and FALSE to Bool, NULL to NullType,
     * VOID to VoidType.
     */
    public final TestGenerator.factor_return factor(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {
        TestGenerator.factor_return retval = new TestGenerator.factor_return();
        retval.start = input.LT(1);

        CommonTree integer = null;
        CommonTree lng = null;
        CommonTree doub = null;
        CommonTree chr = null;
        CommonTree str = null;

        try {


            int alt24 = 9;
            switch (input.LA(1)) {
                case INTEGER: {
                    alt24 = 1;
                }
                break;

                case LONG: {
                    alt24 = 2;
                }
                break;

                case DOUBLE: {
                    alt24 = 3;
                }
                break;

                case CHARACTER: {
                    alt24 = 4;
                }
                break;

                case STRING: {
                    alt24 = 5;
                }
                break;

                case TRUE: {
                    alt24 = 6;
                }
                break;

                case FALSE: {
                    alt24 = 7;
                }
                break;

                case NULL: {
                    alt24 = 8;
                }
                break;

                case VOID: {
                    alt24 = 9;
                }
                break;

                default:
                    NoViableAltException nvae =
                            new NoViableAltException("", 24, 0, input);

                    throw nvae;

            }

            switch (alt24) {
                case 1: {

                    // Numeric and character literals keep their token text unchanged as condition
                    // text, so "42" stays "42".
                    integer = (CommonTree) match(input, INTEGER, FOLLOW_INTEGER_in_factor973);

                    retval.cond = integer != null ? integer.getText() : null;
                    retval.type = new Int();

                }
                break;
                case 2: {

                    lng = (CommonTree) match(input, LONG, FOLLOW_LONG_in_factor987);

                    retval.cond = lng != null ? lng.getText() : null;
                    retval.type = new LongType();

                }
                break;
                case 3: {

                    doub = (CommonTree) match(input, DOUBLE, FOLLOW_DOUBLE_in_factor1001);

                    retval.cond = doub != null ? doub.getText() : null;
                    retval.type = new Doub();

                }
                break;
                case 4: {

                    chr = (CommonTree) match(input, CHARACTER, FOLLOW_CHARACTER_in_factor1015);

                    retval.cond = chr != null ? chr.getText() : null;
                    retval.type = new Char();

                }
                break;
                case 5: {

                    str = (CommonTree) match(input, STRING, FOLLOW_STRING_in_factor1029);

                    retval.cond = str != null ? str.getText() : null;
                    retval.type = new Obj(String.class);

                }
                break;
                case 6: {

                    match(input, TRUE, FOLLOW_TRUE_in_factor1039);

                    retval.cond = "true";
                    retval.type = new Bool();

                }
                break;
                case 7: {

                    match(input, FALSE, FOLLOW_FALSE_in_factor1049);

                    retval.cond = "false";
                    retval.type = new Bool();

                }
                break;
                case 8: {

                    match(input, NULL, FOLLOW_NULL_in_factor1059);

                    retval.cond = "null";
                    // binary skips its operand check for a NullType right side when the left type
                    // is null, and compares the right side's represented class with NullType.class
                    // otherwise.
                    retval.type = new NullType();

                }
                break;
                case 9: {

                    match(input, VOID, FOLLOW_VOID_in_factor1069);

                    // VOID used as a value gives the text "void" and VoidType.
                    retval.cond = "void";
                    retval.type = new VoidType();

                }
                break;

            }
        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    public static class ifStatement_return extends TreeRuleReturnScope {
        public String cond;
        public Type type = null;
    }

    /**
     * Reads IF with a guard, a then-expression and an optional ELSE expression, and renders them
     * as if/else text using each subexpression's token range. The parts are walked by expression,
     * so comparisons inside them are also recorded by binary in the pre or post lists. Each part
     * should have Bool type; a violation is reported but the result type is Bool regardless.
     */
    public final TestGenerator.ifStatement_return ifStatement(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {
        TestGenerator.ifStatement_return retval = new TestGenerator.ifStatement_return();
        retval.start = input.LT(1);

        CommonTree ifToken = null;
        expression_return guardStatement = null;
        expression_return thenStatement = null;
        expression_return elseStatementExp = null;

        try {


            {

                ifToken = (CommonTree) match(input, IF, FOLLOW_IF_in_ifStatement1093);


                match(input, Token.DOWN, null);
                pushFollow(FOLLOW_expression_in_ifStatement1099);
                // Guard and branches share the caller's postCond, condHolder, quantifier and
                // hasOr.
                guardStatement = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                state._fsp--;

                pushFollow(FOLLOW_expression_in_ifStatement1114);
                thenStatement = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                state._fsp--;

                int alt25 = 2;
                int LA25_0 = input.LA(1);

                if ((LA25_0 == ELSE)) {
                    alt25 = 1;
                }
                switch (alt25) {
                    case 1: {

                        match(input, ELSE, FOLLOW_ELSE_in_ifStatement1126);

                        pushFollow(FOLLOW_expression_in_ifStatement1132);
                        elseStatementExp = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                        state._fsp--;


                    }
                    break;

                }


                match(input, Token.UP, null);

                // Text comes from the token stream range recorded on each subexpression's first
                // node, not from its cond. With guard text "x > 0" and then text "ret == 1" the
                // result is "if(x > 0)\n{  ret == 1\n}".
                retval.cond =
                        "if(" + (guardStatement != null ? input.getTokenStream().toString(
                                input.getTreeAdaptor().getTokenStartIndex(guardStatement.start), input.getTreeAdaptor().getTokenStopIndex(guardStatement.start)) : null) + ")" + "\n{  " + (thenStatement != null ? input.getTokenStream().toString(
                                input.getTreeAdaptor().getTokenStartIndex(thenStatement.start), input.getTreeAdaptor().getTokenStopIndex(thenStatement.start)) : null) + "\n}";

                // An ELSE part appends "\n else \n {   " followed by the else text and "\n}".
                if (elseStatementExp != null) {
                    retval.cond += "\n else \n {   " + (elseStatementExp != null ? input.getTokenStream().toString(
                            input.getTreeAdaptor().getTokenStartIndex(elseStatementExp.start), input.getTreeAdaptor().getTokenStopIndex(elseStatementExp.start)) : null) + "\n}";
                }

                // A missing or non-Bool guard is reported at the IF token's line and 0-based
                // column; walking continues.
                if ((guardStatement != null ? guardStatement.type : null) == null || (!((guardStatement != null ? guardStatement.type : null) instanceof Bool))) {
                    System.err.println("   Invalid guard at line: " + ifToken.getLine() + "  at character: " + ifToken.getCharPositionInLine());
                }
                if (thenStatement.type == null || (!((thenStatement != null ? thenStatement.type : null) instanceof Bool))) {
                    System.err.println("   Invalid then-statement at: " + ifToken.getLine() + "  at character: " + ifToken.getCharPositionInLine());
                }
                if (elseStatementExp != null && ((elseStatementExp.type == null) || (!(elseStatementExp.type instanceof Bool)))) {
                    System.err.println("   Invalid else-statement at: " + ifToken.getLine() + "  at character: " + ifToken.getCharPositionInLine());
                }

                // Bool regardless of the checks above.
                retval.type = new Bool();


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of identifier; line and characterPosition come from the ID token so member can report
     * an unresolved name.
     */
    public static class identifier_return extends TreeRuleReturnScope {
        public String cond = "";
        public Type type;

        public int line;
        public int characterPosition;
    }

    /**
     * Resolves one ID in a member chain. The text, primes included, becomes cond; the type is
     * looked up with primes removed, first among quantifier variables and then function parameters
     * when the ID heads the chain, then as a field of currentType. The text "return" takes the
     * function's return type, and a Wild owner makes the result Wild.
     */
    public final TestGenerator.identifier_return identifier(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, boolean firstMember, Type currentType) throws org.antlr.runtime.RecognitionException {
        TestGenerator.identifier_return retval = new TestGenerator.identifier_return();
        retval.start = input.LT(1);

        CommonTree id = null;

        boolean prime = false;

        try {


            id = (CommonTree) match(input, ID, FOLLOW_ID_in_identifier1168);

            retval.cond = id != null ? id.getText() : null;
            // Every apostrophe is removed for lookups: "x'" is looked up as "x".
            String name = (id != null ? id.getText() : null).replace("'", "");
            if (firstMember) {
                // Quantifier-bound names are tried before parameters, so a bound variable shadows
                // a parameter with the same name.
                retval.type = universalQuantifier.getParameterType(name);
                if (retval.type == null) {
                    retval.type = funcTest.getParameterType(name);
                }
            }
            if (retval.type == null) {
                // For a member after a DOT this is the sole lookup; the field is searched on the
                // class represented by the owner's type.
                retval.type = validator.getFieldType(currentType.getRepresentedClass(), name);
            }
            // Overrides any type found above when the text is exactly "return".
            if (retval.cond.equals("return")) {
                retval.type = funcTest.getReturnType();
            }


            // A primed identifier keeps its text, prime included, as cond. The unprimed name is
            // registered with funcTest through addPrime.
            if ((id != null ? id.getText() : null).contains("'")) {
                funcTest.addPrime(name);
            }

            // Under a Wild owner the result becomes Wild whatever the lookups returned.
            if (currentType == Wild.getInstance()) {
                retval.type = Wild.getInstance();
            }

            // Recorded after the lookups; member prints this position when the type is null.
            retval.line = id.getLine();
            retval.characterPosition = id.getCharPositionInLine();


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of obj, with the same fields as identifier_return.
     */
    public static class obj_return extends TreeRuleReturnScope {
        public String cond = "";
        public Type type;

        public int line;
        public int characterPosition;
    }

    /**
     * Resolves an OBJ node in a member chain. Lookup order: quantifier variables and parameters
     * when it heads the chain, then a class of that name through the validator, then a field of
     * currentType. When found, cond becomes the type's toString rather than the token text, with a
     * trailing apostrophe restored for a primed name.
     */
    public final TestGenerator.obj_return obj(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, boolean firstMember, Type currentType) throws org.antlr.runtime.RecognitionException {
        TestGenerator.obj_return retval = new TestGenerator.obj_return();
        retval.start = input.LT(1);

        CommonTree id = null;

        boolean prime = false;

        try {


            id = (CommonTree) match(input, OBJ, FOLLOW_OBJ_in_obj1198);

            String name = (id != null ? id.getText() : null).replace("'", "");
            if (firstMember) {
                retval.type = universalQuantifier.getParameterType(name);
                if (retval.type == null) {
                    retval.type = funcTest.getParameterType(name);
                }
            }
            // Trying validator.getType before the field lookup means a name that is both a class
            // and a field resolves to the class.
            if (retval.type == null) {
                retval.type = validator.getType(name);
            }
            if (retval.type == null) {
                retval.type = validator.getFieldType(currentType.getRepresentedClass(), name);
            }
            if (retval.cond.equals("return")) {
                retval.type = funcTest.getReturnType();
            }

            // An unresolved name leaves cond empty and type null.
            if (retval.type != null) {
                retval.cond = retval.type.toString();
            }


            // The prime is re-added after cond was replaced by the type text, and addPrime
            // registers the unprimed name; an unresolved primed name is not registered.
            if (retval.type != null) {
                if ((id != null ? id.getText() : null).contains("'")) {
                    retval.cond += "'";
                    funcTest.addPrime(name);
                }
            }
            retval.line = id.getLine();
            retval.characterPosition = id.getCharPositionInLine();


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of member: the cond and type taken from whichever of invocation, identifier, array or
     * obj was chosen.
     */
    public static class member_return extends TreeRuleReturnScope {
        public String cond = "";
        public Type type;
    }

    /**
     * Picks the member form by lookahead: for an ID the node after it decides (ARGS means an
     * invocation, LBRACKET an array access, the tokens listed below a plain identifier), and OBJ
     * goes to obj. firstMember and currentType are passed through to the chosen rule.
     */
    public final TestGenerator.member_return member(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, boolean firstMember, Type currentType) throws org.antlr.runtime.RecognitionException {
        TestGenerator.member_return retval = new TestGenerator.member_return();
        retval.start = input.LT(1);

        invocation_return invocationReturn = null;
        identifier_return identifierReturn = null;
        array_return arrayReturn = null;
        obj_return objReturn = null;
        try {


            int alt26 = 4;
            int LA26_0 = input.LA(1);

            if ((LA26_0 == ID)) {
                switch (input.LA(2)) {
                    case ARGS: {
                        alt26 = 1;
                    }
                    break;

                    // Nodes that may follow a plain identifier inside the enclosing tree,
                    // including UP when the ID is the last child.
                    case Token.UP:
                    case ID:
                    case VOID:
                    case TRUE:
                    case FALSE:
                    case RETURN:
                    case FORALL:
                    case EXISTS:
                    case IF:
                    case IFF:
                    case ELSE:
                    case NEG:
                    case PLUS:
                    case MINUS:
                    case TIMES:
                    case DIVIDE:
                    case EQ:
                    case LT:
                    case GT:
                    case NE:
                    case LE:
                    case GE:
                    case OR:
                    case AND:
                    case NOT:
                    case DOT:
                    case RBRACKET:
                    case SEMI:
                    case NULL:
                    case CHARACTER:
                    case INTEGER:
                    case LONG:
                    case DOUBLE:
                    case STRING:
                    case OBJ: {
                        alt26 = 2;
                    }
                    break;

                    case LBRACKET: {
                        alt26 = 3;
                    }
                    break;

                    // An ID followed by anything else is reported as having no viable alternative.
                    default:
                        NoViableAltException nvae =
                                new NoViableAltException("", 26, 1, input);

                        throw nvae;

                }

            } else if ((LA26_0 == OBJ)) {
                alt26 = 4;
            } else {
                NoViableAltException nvae =
                        new NoViableAltException("", 26, 0, input);

                throw nvae;

            }
            switch (alt26) {
                case 1: {

                    pushFollow(FOLLOW_invocation_in_member1222);
                    invocationReturn = invocation(postCond, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                    state._fsp--;

                    retval.cond = invocationReturn.cond;
                    retval.type = invocationReturn.type;

                }
                break;
                case 2: {

                    pushFollow(FOLLOW_identifier_in_member1241);
                    identifierReturn = identifier(postCond, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                    state._fsp--;


                    retval.cond = identifierReturn.cond;
                    retval.type = identifierReturn.type;

                    int line = identifierReturn.line;
                    int characterPosition = identifierReturn.characterPosition;
                    // identifier prints no message for an unknown name, so an unresolved plain
                    // name is reported here at the ID's position; invocation prints its own
                    // message.
                    if (retval.type == null) {
                        System.err.println("   Invalid id: " + retval.cond + " at line: " + line + "  at character: " + characterPosition);
                    }

                }
                break;
                case 3: {

                    pushFollow(FOLLOW_array_in_member1260);
                    arrayReturn = array(postCond, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                    state._fsp--;


                    retval.cond = arrayReturn.cond;
                    retval.type = arrayReturn.type;

                }
                break;
                case 4: {


                    pushFollow(FOLLOW_obj_in_member1279);
                    objReturn = obj(postCond, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                    state._fsp--;


                    retval.cond = objReturn.cond;
                    retval.type = objReturn.type;

                    // obj itself does not check for a Wild owner, so that rule is applied here.
                    if (currentType == Wild.getInstance()) {
                        retval.type = Wild.getInstance();
                    }

                }
                break;

            }
        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Builds a FORALL quantifier for one bound variable and walks its body with that quantifier as
     * scope. The body's one or two expressions get the quantifier's postcondition list as
     * condHolder; with postCond false binary writes to funcTest's preconditions instead.
     */
    public final void forall(boolean postCond, FuncTest funcTest, UniversalQuantifier currentQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {

        CommonTree id = null;
        Type declarationType = null;
        expression_return boolExp1 = null;
        expression_return boolExp2 = null;

        UniversalQuantifier forall = new UniversalQuantifier(QuantifierType.FORALL);
        try {


            {

                pushFollow(FOLLOW_type_in_forall1312);
                declarationType = type();

                state._fsp--;

                // The ID after the declared type names the bound variable.
                id = (CommonTree) match(input, ID, FOLLOW_ID_in_forall1318);


                // The declaration and the parent links are set up before the body expressions are
                // walked, and the new quantifier is what those walks receive as their scope.
                forall.setVariableDeclaration((id != null ? id.getText() : null), declarationType);
                forall.setParent(currentQuantifier);
                // The link goes both ways: the new quantifier records its parent and the parent
                // records it as nested.
                currentQuantifier.addNestedQuantifier(forall);

                // A SEMI separates the declaration from the first expression; a second SEMI
                // introduces an optional second expression.
                match(input, SEMI, FOLLOW_SEMI_in_forall1331);

                pushFollow(FOLLOW_expression_in_forall1337);
                boolExp1 = expression(postCond, funcTest, forall.getPostconditions(), forall, hasOr);

                state._fsp--;


                int alt27 = 2;
                int LA27_0 = input.LA(1);

                if ((LA27_0 == SEMI)) {
                    alt27 = 1;
                }
                switch (alt27) {
                    case 1: {

                        match(input, SEMI, FOLLOW_SEMI_in_forall1346);

                        pushFollow(FOLLOW_expression_in_forall1352);
                        boolExp2 = expression(postCond, funcTest, forall.getPostconditions(), forall, hasOr);

                        state._fsp--;


                    }
                    break;

                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            // After an error the quantifier may already be linked to its parent with an incomplete
            // body.
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return;
    }

    /**
     * Same steps as forall, with an EXISTS quantifier; it is still a UniversalQuantifier object,
     * told apart by its QuantifierType.
     */
    public final void exists(boolean postCond, FuncTest funcTest, UniversalQuantifier currentQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {

        CommonTree id = null;
        Type declarationType = null;
        expression_return boolExp1 = null;
        expression_return boolExp2 = null;

        UniversalQuantifier exists = new UniversalQuantifier(QuantifierType.EXISTS);
        try {


            {

                pushFollow(FOLLOW_type_in_exists1381);
                declarationType = type();

                state._fsp--;

                id = (CommonTree) match(input, ID, FOLLOW_ID_in_exists1387);


                exists.setVariableDeclaration((id != null ? id.getText() : null), declarationType);
                exists.setParent(currentQuantifier);
                currentQuantifier.addNestedQuantifier(exists);

                match(input, SEMI, FOLLOW_SEMI_in_exists1399);

                pushFollow(FOLLOW_expression_in_exists1405);
                boolExp1 = expression(postCond, funcTest, exists.getPostconditions(), exists, hasOr);

                state._fsp--;


                int alt28 = 2;
                int LA28_0 = input.LA(1);

                if ((LA28_0 == SEMI)) {
                    alt28 = 1;
                }
                switch (alt28) {
                    case 1: {

                        match(input, SEMI, FOLLOW_SEMI_in_exists1414);

                        pushFollow(FOLLOW_expression_in_exists1420);
                        boolExp2 = expression(postCond, funcTest, exists.getPostconditions(), exists, hasOr);

                        state._fsp--;


                    }
                    break;

                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return;
    }

    public static class array_return extends TreeRuleReturnScope {
        public String cond;
        public Type type;
    }

    /**
     * Reads an identifier, a bracketed index expression and RBRACKET. cond joins the identifier
     * text and index text, so "vals" and "i" give "vals[i]". The type is the component type the
     * validator reports for that name on currentType's class, or Wild under a Wild owner.
     */
    public final TestGenerator.array_return array(boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, boolean firstMember, Type currentType) throws org.antlr.runtime.RecognitionException {
        TestGenerator.array_return retval = new TestGenerator.array_return();
        retval.start = input.LT(1);

        identifier_return id = null;
        expression_return exp = null;

        try {


            {

                pushFollow(FOLLOW_identifier_in_array1442);
                id = identifier(postCond, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                state._fsp--;


                match(input, LBRACKET, FOLLOW_LBRACKET_in_array1445);

                pushFollow(FOLLOW_expression_in_array1451);
                // The index is a full expression walked with the caller's settings, so a
                // comparison inside it is handled by binary like any other.
                exp = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);

                state._fsp--;


                match(input, RBRACKET, FOLLOW_RBRACKET_in_array1454);

                retval.cond = (id != null ? id.cond : null) + "[" + exp.cond + "]";

                // The name is read from the token stream text of the identifier node with
                // apostrophes removed, not from id.cond.
                retval.type = validator.getArrayComponentType(currentType.getRepresentedClass(), (id != null ? input.getTokenStream().toString(
                        input.getTreeAdaptor().getTokenStartIndex(id.start), input.getTreeAdaptor().getTokenStopIndex(id.start)) : null).replace("'", ""));
                if (currentType == Wild.getInstance()) {
                    retval.type = Wild.getInstance();
                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of unary: operand text with the operator prefixed, and the operand's type.
     */
    public static class unary_return extends TreeRuleReturnScope {
        public String cond;
        public Type type = null;
    }

    /**
     * Walks the single operand of a NOT or NEG node and prefixes its text with the operator
     * string: "-" and "x" give "-x". The operand is walked with hasOr false whatever the caller's
     * setting.
     */
    public final TestGenerator.unary_return unary(String unary, boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, int line, int characterPosition) throws org.antlr.runtime.RecognitionException {
        TestGenerator.unary_return retval = new TestGenerator.unary_return();
        retval.start = input.LT(1);

        expression_return ret = null;
        try {


            {

                pushFollow(FOLLOW_expression_in_unary1480);
                ret = expression(postCond, funcTest, condHolder, universalQuantifier, false);

                state._fsp--;


                retval.cond = unary + ret.cond;
                retval.type = ret.type;

            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of binary: joined condition text and the operator's result type.
     */
    public static class binary_return extends TreeRuleReturnScope {
        public String cond;
        public Type type = null;
    }

    /**
     * Walks the left then the right operand, checks their types, sets the result type and decides
     * where the condition text is recorded. It has no catch block of its own; exceptions pass to
     * the calling expression.
     */
    public final TestGenerator.binary_return binary(String binary, boolean postCond, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, int line, int characterPosition) throws org.antlr.runtime.RecognitionException {
        TestGenerator.binary_return retval = new TestGenerator.binary_return();
        retval.start = input.LT(1);

        expression_return left = null;
        expression_return right = null;


        String leftCond = "";
        String pos = "line: " + line + " character: " + (characterPosition + 1);
        // Setting hasOr here affects both operands and everything nested in them.
        if (binary.equals("||")) {
            hasOr = true;
        }
        // Left must be walked before right because both are read from the same node stream in
        // order.
        left = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);
        Type leftType = left.type;
        leftCond = left.cond;
        right = expression(postCond, funcTest, condHolder, universalQuantifier, hasOr);

        // Wildcard operands skip the type check
        if (leftType == Wild.getInstance() || (right != null && right.type == Wild.getInstance())) {

        } else {
            // With no left type, a message appears just when the right side has a real type; a
            // null or NullType right side passes.
            if (leftType == null) {
                if (!(right == null || right.type == null || (right.type instanceof NullType))) {
                    System.err.println("   Expected type: " + (leftType) + ", but found: " + (right.type) + " at " + pos);
                }
            } else if (right == null || right.type == null || right.type.getRepresentedClass() == NullType.class) {

            } else {

                // Compatibility is decided on the classes returned by getObjectClass, not on the
                // Type objects.
                Class leftClassType = leftType.getObjectClass();
                Class rightClassType = right.type.getObjectClass();

                Type expectedType = expectedTypeMap.get(binary);
                // Operators without an entry, here "==" and "!=" among those expression passes,
                // use the two-way check below.
                if (expectedType == null) {
                    //If no specific requirement given as to what the expected type should be, then one side must be assignable from the other
                    if (!leftClassType.isAssignableFrom(rightClassType) &&
                            !rightClassType.isAssignableFrom(leftClassType)) {


                        System.err.println("   Expected type: " + (leftType) + " but found: " + (right.type) + " at " + pos);
                    }
                } else {
                    Class expectedTypeClass = expectedTypeMap.get(binary).getObjectClass();
                    // The left operand is checked first and an error there suppresses the right
                    // check, so one message at most per operator.
                    if (!(expectedTypeClass.isAssignableFrom(leftClassType))) {
                        System.err.println("   Expected type: " + (expectedTypeMap.get(binary)) + " but found: " + (leftType) + " at " + pos);
                    } else if (!(expectedTypeClass.isAssignableFrom(rightClassType))) {
                        System.err.println("   Expected type: " + (expectedTypeMap.get(binary)) + " but found: " + (right.type) + " at " + pos);
                    }
                }
                // Provisional result type; replaced just below when the operator has a return-type
                // entry, which holds for every operator expression passes.
                retval.type = right.type;
            }
        }

        if (operatorReturnTypeMap.get(binary) != null) {
            retval.type = operatorReturnTypeMap.get(binary);
        }

        // The four arithmetic operators produce text in every branch below, whatever postCond or
        // hasOr.
        boolean arithmetic = binary.equals("+") || binary.equals("-") || binary.equals("*") || binary.equals("/");
        // Postcondition mode. For "ret > 0 && x == 1" with no enclosing ||, each comparison takes
        // the second branch and is added to condHolder, then the "&&" takes the last branch, so
        // condHolder gets two entries. For "a > 0 || b > 0" the comparisons run with hasOr true
        // and build text, and the "||" branch adds the single entry "a > 0 || b > 0".
        if (postCond) {
            if (!binary.equals("&&") && !binary.equals("||") && hasOr) {
                // Comparisons under an || contribute text and nothing more.
                retval.cond = leftCond + " " + binary + " " + right.cond;
            } else if (!binary.equals("&&") && !binary.equals("||") && !arithmetic) {
                condHolder.add(leftCond + " " + binary + " " + right.cond);
                retval.cond = leftCond + " " + binary + " " + right.cond;
            } else if (binary.equals("||")) {
                // A disjunction is recorded whole, including its nested text.
                condHolder.add(leftCond + " || " + right.cond);
                retval.cond = leftCond + " || " + right.cond;
            } else if (binary.equals("&&") && hasOr) {
                retval.cond = leftCond + " " + binary + " " + right.cond;
            } else {
                retval.cond = leftCond + " " + binary + " " + right.cond;
            }
        } else {
            // Without postCond, conditions go to funcTest's precondition list instead of
            // condHolder. As above, arithmetic operators only build text.
            if (!binary.equals("&&") && !binary.equals("||") && hasOr) {
                // As in postcondition mode, comparisons under an || contribute text and nothing
                // more.
                retval.cond = leftCond + " " + binary + " " + right.cond;
            } else if (!binary.equals("&&") && !binary.equals("||") && !arithmetic) {
                // A comparison outside any || becomes its own precondition entry.
                funcTest.getPreConds().add(leftCond + " " + binary + " " + right.cond);
                retval.cond = leftCond + " " + binary + " " + right.cond;
            } else if (binary.equals("||")) {
                funcTest.getPreConds().add(leftCond + " || " + right.cond);
                // The list entry is unparenthesised while the returned text wraps each side: left
                // "x > 0" and right "y > 0" give entry "x > 0 || y > 0" and text "(x > 0) || (y >
                // 0)".
                retval.cond = "(" + leftCond + ") || (" + right.cond + ")";
            } else if (binary.equals("&&") && hasOr) {
                // Under an ||, a conjunction stores its right side as a precondition and passes
                // its left side upward. Traced for "x > 0 || (y > 0 && z > 0)": the "&&" adds "z >
                // 0" and returns "y > 0", then the "||" adds "x > 0 || y > 0".
                funcTest.getPreConds().add(right.cond);//Should only add the right part...the left part can be ignored
                retval.cond = leftCond;
            } else {
                // The remaining cases, a conjunction outside any || or arithmetic, build text
                // without recording it; the comparisons inside such a conjunction were already
                // added by their own calls.
                retval.cond = leftCond + " " + binary + " " + right.cond;
            }
        }

        return retval;
    }

    public static class invocation_return extends TreeRuleReturnScope {
        public String cond;
        public Type type = null;
    }

    /**
     * Reads an identifier followed by an ARGS node, builds "name(args)" text and asks the
     * validator for the return type of that method on currentType's class, matching by name and
     * argument classes. A Wild owner gives Wild, an unresolved method is reported, and when the
     * validator says the generic return applies the Obj result is replaced by its generic
     * parameter.
     */
    public final TestGenerator.invocation_return invocation(boolean post, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr, boolean firstMember, Type currentType) throws org.antlr.runtime.RecognitionException {
        TestGenerator.invocation_return retval = new TestGenerator.invocation_return();
        retval.start = input.LT(1);

        identifier_return id = null;
        arguments_return argRet = null;

        try {


            {

                pushFollow(FOLLOW_identifier_in_invocation1528);
                id = identifier(post, funcTest, condHolder, universalQuantifier, hasOr, firstMember, currentType);

                state._fsp--;


                // ARGS may be a leaf; then argRet stays null and the method is looked up with a
                // null argument list rather than an empty one.
                match(input, ARGS, FOLLOW_ARGS_in_invocation1536);

                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    {

                        pushFollow(FOLLOW_arguments_in_invocation1543);
                        argRet = arguments(post, funcTest, condHolder, universalQuantifier, hasOr);

                        state._fsp--;


                    }

                    match(input, Token.UP, null);
                }

                // Apostrophes are removed from the name for the lookup but kept in the text.
                String name = (id != null ? id.cond : null).replace("'", "");
                if (argRet == null) {
                    retval.cond = (id != null ? id.cond : null) + "()";

                    retval.type = validator.getFunctionType(currentType.getRepresentedClass(), name, (List) null);
                } else {
                    // With arguments, the name text comes from the token stream range of the
                    // identifier node: "get" with argument text "i" gives "get(i)".
                    retval.cond = (id != null ? input.getTokenStream().toString(
                            input.getTreeAdaptor().getTokenStartIndex(id.start), input.getTreeAdaptor().getTokenStopIndex(id.start)) : null) + "(" + argRet.cond + ")";

                    retval.type = validator.getFunctionType(currentType.getRepresentedClass(), name, argRet != null ? argRet.classes : null);
                }

                // Wild takes precedence, so no message is printed under a Wild owner even if the
                // lookup failed.
                if (currentType == Wild.getInstance()) {
                    retval.type = Wild.getInstance();
                } else if (retval.type == null) {
                    System.err.println("   Invalid invocation: " + retval.cond + " at line: " + (id != null ? id.line : 0) + "  at character: " + (id != null ? id.characterPosition : 0));
                } else if (retval.type instanceof Obj && (validator.useGenericReturn(currentType.getRepresentedClass(), name, argRet != null ? argRet.classes : null))) {
                    if (retval.type != null) {
                        Obj genericParameterObj = ((Obj) retval.type).getGenericParameterObj();
                        if (genericParameterObj != null) {
                            retval.type = genericParameterObj;
                        } else {
                            // This message goes to standard output, unlike the diagnostics
                            // elsewhere, which use standard error.
                            System.out.println("Never set the generic parameter...");
                        }
                    } else {
                        System.out.println("Found candidate at: " + retval.cond);
                    }
                }

            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of fields: the field names in source order.
     */
    public static class fields_return extends TreeRuleReturnScope {
        public ArrayList<String> fieldIds = new ArrayList<String>();
        public Type type = null;
    }

    /**
     * Reads FIELDS with zero or more DOT ID pairs, collecting the IDs, and asks the validator
     * whether that path of sub-components exists on the class under test, printing a message at
     * the last ID if not.
     */
    public final TestGenerator.fields_return fields() throws org.antlr.runtime.RecognitionException {
        TestGenerator.fields_return retval = new TestGenerator.fields_return();
        retval.start = input.LT(1);

        CommonTree id = null;

        try {


            {

                match(input, FIELDS, FOLLOW_FIELDS_in_fields1568);


                if (input.LA(1) == Token.DOWN) {
                    match(input, Token.DOWN, null);
                    {

                        loop29:
                        do {
                            int alt29 = 2;
                            int LA29_0 = input.LA(1);

                            if ((LA29_0 == DOT)) {
                                alt29 = 1;
                            }


                            switch (alt29) {
                                case 1: {

                                    match(input, DOT, FOLLOW_DOT_in_fields1572);

                                    id = (CommonTree) match(input, ID, FOLLOW_ID_in_fields1576);


                                    // Names are kept in order, so DOT a DOT b is checked as the
                                    // path [a, b].
                                    retval.fieldIds.add(id != null ? id.getText() : null);


                                }
                                break;

                                default:
                                    break loop29;
                            }
                        } while (true);


                        match(input, Token.UP, null);
                    }
                }

                // The check uses objectName from verify, not a type reached in the current
                // expression.
                if (!(validator.doSubComponentsExist(objectName, retval.fieldIds))) {
                    System.err.println("   Illegal field access at line: " + id.getLine() + " at character: " + (id.getCharPositionInLine() - 1));
                }


            }


        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Result of arguments: comma-joined text and the represented class of each argument.
     */
    public static class arguments_return extends TreeRuleReturnScope {
        public String cond = "";
        public ArrayList<Class> classes = new ArrayList<Class>();
    }

    /**
     * Walks zero or more argument expressions, appending each text with ", " and each type's
     * represented class. With arguments "i" and "1" the text goes "i, " then "i, 1, " and is
     * trimmed to "i, 1".
     */
    public final TestGenerator.arguments_return arguments(boolean postCondition, FuncTest funcTest, ArrayList<String> condHolder, UniversalQuantifier universalQuantifier, boolean hasOr) throws org.antlr.runtime.RecognitionException {
        TestGenerator.arguments_return retval = new TestGenerator.arguments_return();
        retval.start = input.LT(1);

        expression_return arg = null;
        try {


            {


                loop30:
                do {
                    int alt30 = 2;
                    int LA30_0 = input.LA(1);

                    // Same start set as for PRE and POST expressions; the first node outside it
                    // ends the argument list.
                    if (((LA30_0 >= VOID && LA30_0 <= EXISTS) || (LA30_0 >= IF && LA30_0 <= IFF) || LA30_0 == NEG || (LA30_0 >= AND && LA30_0 <= NOT) || LA30_0 == NULL || LA30_0 == ID || (LA30_0 >= CHARACTER && LA30_0 <= OBJ))) {
                        alt30 = 1;
                    }


                    switch (alt30) {
                        case 1: {

                            pushFollow(FOLLOW_expression_in_arguments1612);
                            arg = expression(postCondition, funcTest, condHolder, universalQuantifier, hasOr);

                            state._fsp--;


                            retval.cond += (arg.cond) + ", ";
                            // The class list keeps argument order; validator.getFunctionType and
                            // useGenericReturn receive it to select the method. With no argument
                            // expressions the list stays empty here.
                            retval.classes.add(arg.type.getRepresentedClass());


                        }
                        break;

                        default:
                            break loop30;
                    }
                } while (true);


                // Drop the trailing ", "
                if (retval.cond.length() > 0) {
                    retval.cond = retval.cond.substring(0, retval.cond.length() - 2);
                }

            }
        } catch (org.antlr.runtime.RecognitionException re) {
            if (state.errorRecovery) {

            } else {
                state.syntaxErrors++; // don't count spurious
                state.errorRecovery = true;

                String msg = getErrorMessage(re, getTokenNames());
                msg = msg.replace("mismatched tree node: ", "found: ");
                msg = msg.replace("expecting ", " expecting: ");
                msg += " at line: " + re.line + " at character: " + ((re.charPositionInLine) + 1);
                System.err.println("   " + msg);
            }
            recover(input, re);
        } catch (RewriteEmptyStreamException e) {
            System.err.println("   " + e.getMessage().split("rule")[0].replace("\n", ""));
        } catch (NoSuchElementException ignored) {

        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Returns the funcTests list itself, not a copy, so changes made by the caller are visible to
     * this instance. Call it after verify.
     */
    public final ArrayList<FuncTest> getFuncTests() throws org.antlr.runtime.RecognitionException {
        ArrayList<FuncTest> tests = null;

        try {


            tests = funcTests;


        } catch (Throwable e) {
            throw e;
        }
        return tests;
    }


    /**
     * Follow sets, one per element position in the rules above, named after the element and the
     * rule it appears in. pushFollow and match hand them to the runtime, which uses them to decide
     * where to resume after a recognition error; they do not change the result of a walk without
     * errors.
     */
    public static final BitSet FOLLOW_program_in_verify80 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_PROGRAM_in_program110 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_function_in_program112 = new BitSet(new long[]{0x0000000004000008L});
    public static final BitSet FOLLOW_FUNCTION_in_function167 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_ID_in_function174 = new BitSet(new long[]{0x00000000000005F0L, 0x0000000002040000L});
    public static final BitSet FOLLOW_type_in_function183 = new BitSet(new long[]{0x0000008000000000L});
    public static final BitSet FOLLOW_ARGTYPES_in_function188 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_type_in_function195 = new BitSet(new long[]{0x0000000000000000L, 0x0000000000040000L});
    public static final BitSet FOLLOW_ID_in_function201 = new BitSet(new long[]{0x00000000000005F8L, 0x0000000002000000L});
    public static final BitSet FOLLOW_PRE_in_function231 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_function234 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_POST_in_function253 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_function256 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_INT_in_type279 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type283 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type287 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type289 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_LONGDECL_in_type301 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type305 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type309 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type311 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DOUB_in_type323 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type327 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type331 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type333 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_CHAR_in_type345 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type349 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type353 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type355 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_BOOL_in_type367 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type371 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type375 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type377 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_OBJ_in_type393 = new BitSet(new long[]{0x0000400000000002L, 0x0000000002000000L});
    public static final BitSet FOLLOW_OBJ_in_type400 = new BitSet(new long[]{0x0000400000000002L});
    public static final BitSet FOLLOW_LBRACKET_in_type424 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_type426 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_VOID_in_type450 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NOT_in_expression482 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_unary_in_expression488 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_NEG_in_expression504 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_unary_in_expression510 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_TIMES_in_expression526 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression532 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_DIVIDE_in_expression548 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression554 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_EQ_in_expression570 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression576 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GT_in_expression592 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression598 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_LT_in_expression614 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression620 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_NE_in_expression636 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression642 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_LE_in_expression658 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression664 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GE_in_expression680 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression686 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_OR_in_expression702 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression708 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_AND_in_expression724 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression730 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_IFF_in_expression746 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression752 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PLUS_in_expression768 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression774 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_MINUS_in_expression790 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_binary_in_expression796 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ifStatement_in_expression811 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_member_in_expression825 = new BitSet(new long[]{0x0040000000000002L});
    public static final BitSet FOLLOW_DOT_in_expression847 = new BitSet(new long[]{0x0000000000000000L, 0x0000000002040000L});
    public static final BitSet FOLLOW_member_in_expression853 = new BitSet(new long[]{0x0040000000000002L});
    public static final BitSet FOLLOW_RETURN_in_expression874 = new BitSet(new long[]{0x0040000000000002L});
    public static final BitSet FOLLOW_DOT_in_expression889 = new BitSet(new long[]{0x0000000000000000L, 0x0000000002040000L});
    public static final BitSet FOLLOW_member_in_expression895 = new BitSet(new long[]{0x0040000000000002L});
    public static final BitSet FOLLOW_factor_in_expression917 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FORALL_in_expression928 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_forall_in_expression930 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_EXISTS_in_expression942 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_exists_in_expression944 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_INTEGER_in_factor973 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_LONG_in_factor987 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_DOUBLE_in_factor1001 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_CHARACTER_in_factor1015 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_STRING_in_factor1029 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_TRUE_in_factor1039 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_FALSE_in_factor1049 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_NULL_in_factor1059 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_VOID_in_factor1069 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IF_in_ifStatement1093 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_expression_in_ifStatement1099 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_ifStatement1114 = new BitSet(new long[]{0x0000000001000008L});
    public static final BitSet FOLLOW_ELSE_in_ifStatement1126 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_ifStatement1132 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ID_in_identifier1168 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_OBJ_in_obj1198 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_invocation_in_member1222 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_identifier_in_member1241 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_array_in_member1260 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_obj_in_member1279 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_type_in_forall1312 = new BitSet(new long[]{0x0000000000000000L, 0x0000000000040000L});
    public static final BitSet FOLLOW_ID_in_forall1318 = new BitSet(new long[]{0x0001000000000000L});
    public static final BitSet FOLLOW_SEMI_in_forall1331 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_forall1337 = new BitSet(new long[]{0x0001000000000002L});
    public static final BitSet FOLLOW_SEMI_in_forall1346 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_forall1352 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_type_in_exists1381 = new BitSet(new long[]{0x0000000000000000L, 0x0000000000040000L});
    public static final BitSet FOLLOW_ID_in_exists1387 = new BitSet(new long[]{0x0001000000000000L});
    public static final BitSet FOLLOW_SEMI_in_exists1399 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_exists1405 = new BitSet(new long[]{0x0001000000000002L});
    public static final BitSet FOLLOW_SEMI_in_exists1414 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_exists1420 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_identifier_in_array1442 = new BitSet(new long[]{0x0000400000000000L});
    public static final BitSet FOLLOW_LBRACKET_in_array1445 = new BitSet(new long[]{0xFF80010000C0FC00L, 0x0000000003F4800FL});
    public static final BitSet FOLLOW_expression_in_array1451 = new BitSet(new long[]{0x0000800000000000L});
    public static final BitSet FOLLOW_RBRACKET_in_array1454 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_expression_in_unary1480 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_identifier_in_invocation1528 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_ARGS_in_invocation1536 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_arguments_in_invocation1543 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_FIELDS_in_fields1568 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_DOT_in_fields1572 = new BitSet(new long[]{0x0000000000000000L, 0x0000000000040000L});
    public static final BitSet FOLLOW_ID_in_fields1576 = new BitSet(new long[]{0x0040000000000008L});
    /**
     * Follow set for the argument expression in arguments; like the others it guides recovery
     * after an error and nothing else.
     */
    public static final BitSet FOLLOW_expression_in_arguments1612 = new BitSet(new long[]{0xFF80010000C0FC02L, 0x0000000003F4800FL});
}
