/*
 * Lists the four access levels recorded for each class member.
 */
package symbol.table.generator;

public enum Accessor
{
	publc,
	packageProtected,
	protcted,
	privte;
}
