package parsetype;

/**
 * The type of null. Its represented class is NullType itself, which marks it, and its object class
 * is Object, so null compares with any object.
 */
public class NullType implements Type {
	public String toString() {
		return "null";
	}

	public Class getRepresentedClass() {
		// Compare against NullType.class to recognise the null type.
		return NullType.class;
	}

	public Class getObjectClass() {
		return Object.class;
	}
}
