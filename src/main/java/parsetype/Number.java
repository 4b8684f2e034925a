package parsetype;

/**
 * Any numeric type. Every numeric type shares java.lang.Number as its object class, so numbers of
 * different kinds mix in arithmetic and comparisons.
 */
public class Number implements Type {
	public String toString() {
		return "number";
	}

	public Class getRepresentedClass() {
		// Also the represented class, so a plain Number stands for any numeric kind.
		return java.lang.Number.class;
	}

	public Class getObjectClass() {
		return java.lang.Number.class;
	}
}
