/*
 * Spec type for long; Number supplies its object class.
 */
package parsetype;

public class LongType extends Number {
	public String toString() {
		return "long";
	}

	public Class getRepresentedClass() {
		return long.class;
	}
}
