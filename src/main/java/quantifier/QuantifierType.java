package quantifier;

/**
 * The kind of a quantifier node; GLOBAL_SCOPE is the root that holds a function's quantifiers.
 */
public enum QuantifierType {
	GLOBAL_SCOPE,
	/**
	 * FORALL and EXISTS mark quantifiers that are written in a spec.
	 */
	FORALL,
	EXISTS;
}
