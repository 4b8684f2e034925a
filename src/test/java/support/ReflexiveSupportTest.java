/*
 * Checks ReflexiveSupport's reflective access on the fixture classes. It covers calling a private
 * method, reading fields by name, and finding the element type that a generic field declares.
 */
package support;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import fixture.Counter;
import fixture.Sample;

public class ReflexiveSupportTest {

	@Test
	public void callsPrivateMethodsAndReadsPublicFields() {
		Sample sample = new Sample();
		sample.tint = 7;

		// The arguments go as an Object array alongside a matching Class array, and the primitive
		// int.class selects twice(int).
		assertEquals(42, ReflexiveSupport.getMethodValue(sample, "twice", new Object[] {21}, new Class[] {int.class}));
		assertEquals(7, ReflexiveSupport.getDeclaredFieldValue(sample, "tint"));
		Counter counter = new Counter();
		counter.add(3);
		assertEquals(3, ReflexiveSupport.getDeclaredFieldValue(counter, "count"));
	}

	@Test
	public void theGenericComponentOfAFieldIsItsTypeArgumentOrItsErasure() throws Exception {
		// The type argument of history is String. AtomicReference's value field has a type
		// variable, which resolves to Object.
		assertEquals(String.class, ReflexiveSupport.getFieldGenericComponent(Counter.class.getDeclaredField("history")));
		assertEquals(Object.class, ReflexiveSupport.getFieldGenericComponent(AtomicReference.class.getDeclaredField("value")));
	}
}
