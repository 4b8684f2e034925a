package antlr;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTree;
import org.junit.Test;

public class MiniParserTest {

	private static MiniParser parser(String source) {
		return new MiniParser(new CommonTokenStream(new MiniLexer(new ANTLRStringStream(source))));
	}

	/**
	 * Parses a whole source with the program rule and renders the tree as one string.
	 */
	private static String tree(String source) throws Exception {
		return ((CommonTree) parser(source).program().getTree()).toStringTree();
	}

	@Test
	public void parsesSpecsAndCollectsImports() throws Exception {
		String source = "package shapes;\n"
				+ "import java.util.List;\n"
				+ "public class Counter {\n"
				+ "\t/* an ordinary comment, pre: x > 0; */\n"
				+ "\tprivate int count;\n"
				+ "\t/*@\n"
				+ "\t  pre: amount > 0;\n"
				+ "\t  post: count' == count + amount && history.size() >= 0;\n"
				+ "\t@*/\n"
				+ "\tpublic void add(int amount) { count += amount; }\n"
				+ "\t/*@ post: return == count; @*/\n"
				+ "\t@Override\n"
				+ "\tpublic int getCount() { return count; }\n"
				+ "}\n";
		// The parser is kept so that the imports it collected can be read after parsing.
		MiniParser parser = parser(source);
		CommonTree tree = (CommonTree) parser.program().getTree();

		// The field without a spec adds no node, and count' stays one token. A call appears as its
		// dotted path followed by ARGS and its arguments.
		assertEquals("(PROGRAM"
				+ " (FUNCTION add void (ARGTYPES int amount) (pre (> amount 0))"
				+ " (post (&& (== count' (+ count amount)) (>= history . size ARGS 0))))"
				+ " (FUNCTION getCount int ARGTYPES (post (== return count))))", tree.toStringTree());
		assertEquals(Arrays.asList("import java.util.List;"), parser.getFileImports().returnImports);
	}

	@Test
	public void ordersClausesAndBuildsConstructorsAndNestedExpressions() throws Exception {
		String source = "class Box {\n"
				+ "\t/*@\n"
				+ "\t  post: if (n == 1) a[n] != -n else !ok;\n"
				+ "\t  pre: forall(int i; i < n; m(i, 2 * 3 + 1)) iff x || y;\n"
				+ "\t@*/\n"
				+ "\tBox(int n, List<String> xs, double[] ds) { String s = \"/*@\"; char c = '\\''; }\n"
				+ "}\n";

		// The pre clause comes before the post clause even though the source lists them the other
		// way round, and a constructor has no return type. The spec-like text inside a string
		// literal and the escaped quote in a char literal start nothing. Unary minus becomes NEG,
		// and 2 * 3 + 1 nests as (+ (* 2 3) 1).
		assertEquals("(PROGRAM (FUNCTION Box (ARGTYPES int n List String xs double [ ] ds)"
				+ " (pre (iff (forall int i ; (< i n) ; m (ARGS i (+ (* 2 3) 1))) (|| x y)))"
				+ " (post (if (== n 1) (!= a [ n ] (NEG n)) else (! ok)))))", tree(source));
	}
}
