/*
 * Checks the five test points that PreconditionSupport derives for a parameter from precondition
 * strings. For an int, the points are the lowest allowed value, the next one, the midpoint of the
 * bounds rounded toward zero, the value below the highest, and the highest. For a boolean, the
 * points simply alternate.
 */
package support;

import static org.junit.Assert.assertArrayEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import parsetype.Bool;
import parsetype.Int;
import test.generation.Parameter;

public class PreconditionSupportTest {

	/**
	 * Passes the given preconditions for an int parameter named x.
	 */
	private static Object[] intPoints(String... preconditions) throws Exception {
		return PreconditionSupport.getValParams(new Parameter("x", new Int()), new ArrayList<String>(Arrays.asList(preconditions)));
	}

	@Test
	public void intPointsSpanTheBoundsOfThePreconditions() throws Exception {
		// The condition on y is ignored; x > 3 and x <= 10 give bounds 4 and 10 with midpoint 7.
		// Excluding both ends of [0, 5] leaves 1 to 4, with midpoint (1 + 4) / 2 = 2. x != 5
		// leaves the full int range, with midpoint 0. x < y sets no lower bound.
		assertArrayEquals(new Integer[] {4, 5, 7, 9, 10}, intPoints("x > 3", "x <= 10", "y < 2"));
		assertArrayEquals(new Integer[] {1, 2, 2, 3, 4}, intPoints("x >= 0", "x <= 5", "x != 5", "x != 0"));
		assertArrayEquals(new Integer[] {Integer.MIN_VALUE, Integer.MIN_VALUE + 1, 0, Integer.MAX_VALUE - 1, Integer.MAX_VALUE}, intPoints("x != 5"));
		assertArrayEquals(new Integer[] {Integer.MIN_VALUE, Integer.MIN_VALUE + 1, (Integer.MIN_VALUE + 10) / 2, 9, 10}, intPoints("x < y", "x <= 10"));
	}

	@Test
	public void aPreconditionWithoutAnOperatorGivesMinusOneAsBothBounds() throws Exception {
		// A bare x gives -1 as both bounds, so the points are -1, 0, -1, -2, -1.
		assertArrayEquals(new Integer[] {-1, 0, -1, -2, -1}, intPoints("x"));
	}

	@Test
	public void booleanPointsAlternate() throws Exception {
		// With no preconditions, the boolean points alternate, starting with true.
		assertArrayEquals(new Boolean[] {true, false, true, false, true}, PreconditionSupport.getValParams(new Parameter("b", new Bool()), new ArrayList<String>()));
	}
}
