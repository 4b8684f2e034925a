/*
 * Spec type for boolean; its values are compared as Boolean objects.
 */
package parsetype;

public class Bool implements Type {
	public String toString() {
		return "boolean";
	}

	public Class getRepresentedClass() {
		return boolean.class;
	}

	public Class getObjectClass() {
		return Boolean.class;
	}
}
