/*
 * Stands for the primitive int type, named "int" and mapped to int.class.
 */
package parsetype;

public class Int extends Number {
	public String toString() {
		return "int";
	}
	
	public Class getRepresentedClass() {
		return int.class;
	}
}
