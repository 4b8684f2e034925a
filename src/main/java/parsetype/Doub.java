/*
 * Stands for the primitive double type, named "double" and mapped to double.class.
 */
package parsetype;

public class Doub extends Number {
	double val;
	public String toString() {
		return "double";
	}
	public Class getRepresentedClass() {
		return double.class;
	}
}
