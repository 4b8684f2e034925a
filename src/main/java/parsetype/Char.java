/*
 * Marks a parsed type as the primitive char, named "char" and mapped to char.class.
 */
package parsetype;

public class Char extends Number implements Type {
	public String toString() {
		return "char";
	}
	
	public Class getRepresentedClass() {
		return char.class;
	}
	
}
