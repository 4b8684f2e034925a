/*
 * Spec type for a Java array class. It uses the array class as both its represented and object
 * class, and prints its canonical name, such as int[].
 */
package parsetype;

public class ArrayType implements Type {
	private Class arrayClass;

	public ArrayType(Class arrayClass) {
		this.arrayClass = arrayClass;
	}

	public String toString() {
		return arrayClass.getCanonicalName();
	}

	public Class getRepresentedClass() {
		return arrayClass;
	}

	public Class getObjectClass() {
		return arrayClass;
	}
}
