/*
 * Spec type for a void return, with Void as its object class.
 */
package parsetype;

public class VoidType implements Type {
	public String toString() {
		return "void";
	}

	public Class getRepresentedClass() {
		return void.class;
	}

	public Class getObjectClass() {
		return Void.class;
	}
}
