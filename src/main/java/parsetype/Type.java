package parsetype;

/**
 * A type in a spec: the class it stands for in a signature, and the class its values are checked
 * against when operands are compared.
 */
public interface Type {
	Class getRepresentedClass();
	/**
	 * For primitives this is the boxed class, e.g. boolean gives Boolean.
	 */
	Class getObjectClass();
}
