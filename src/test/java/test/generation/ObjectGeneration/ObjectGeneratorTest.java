/*
 * Checks how ObjectGenerator builds fixture objects. getObjectArray makes five instances whose
 * fields take the per-field test points in order. makeDefaultObject builds constructor arguments
 * of class type recursively and ends a cycle with null.
 */
package test.generation.ObjectGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

import fixture.Holder;
import fixture.Sample;

public class ObjectGeneratorTest {

	@Test
	public void objectArrayHoldsFiveObjectsFilledFromTheTestPoints() throws Exception {
		Object[] objects = ObjectGenerator.getObjectArray(Sample.class, null);

		// The generator's own preconditions bound "tint" by "tint < 10" and "dub" by "dub == 5".
		int[] tints = {Integer.MIN_VALUE, Integer.MIN_VALUE + 1, (Integer.MIN_VALUE + 9) / 2, 8, 9};
		// Chars step from 'a', booleans alternate starting with true, and the String field stays
		// null.
		double[] dubs = {5, 6, 5, 4, 5};
		char[] letters = {'a', 'b', 'c', 'd', 'e'};
		// The boxed Integer field has no precondition, so it spans the full int range.
		int[] boxed = {Integer.MIN_VALUE, Integer.MIN_VALUE + 1, 0, Integer.MAX_VALUE - 1, Integer.MAX_VALUE};
		assertEquals(5, objects.length);
		for (int index = 0; index < 5; index++) {
			Sample sample = (Sample) objects[index];
			assertEquals(tints[index], sample.tint);
			assertEquals(dubs[index], sample.dub, 0);
			assertEquals(letters[index], sample.letter);
			assertEquals(index % 2 == 0, sample.flag);
			assertEquals(Integer.valueOf(boxed[index]), sample.boxed);
			assertNull(sample.tag);
		}
	}

	@Test
	public void constructorArgumentsOfClassTypeAreBuiltAndCyclesEndInNull() {
		Holder holder = (Holder) ObjectGenerator.makeDefaultObject(Holder.class, Holder.class.getDeclaredFields(), new HashMap<String, Object[]>());

		// The nested parent gets its own Sample, but its parent is null, which stops the recursion
		// after one level.
		assertNotNull(holder.sample);
		assertNotNull(holder.parent);
		assertNotNull(holder.parent.sample);
		assertNull(holder.parent.parent);
	}
}
