package support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fixture.Sample;

public class ReflexiveSupportTest {

	@Test
	public void callsPrivateMethodsAndReadsPublicFields() {
		Sample sample = new Sample();
		sample.tint = 7;

		assertEquals(42, ReflexiveSupport.getMethodValue(sample, "twice", new Object[] {21}, new Class[] {int.class}));
		assertEquals(7, ReflexiveSupport.getDeclaredFieldValue(sample, "tint"));
	}
}
