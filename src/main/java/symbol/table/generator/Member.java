package symbol.table.generator;

import parsetype.Type;

/**
 * A field or function of the class under test: its type and its visibility.
 */
public class Member
{
	private Type type;
	/**
	 * The accessor records the member's visibility alongside its spec type.
	 */
	private Accessor accessor;

	public Member(Type type, Accessor accessor)
	{
		this.type = type;
		this.accessor = accessor;
	}

	public Type getType()
	{
		return type;
	}

	public Accessor getAccessor()
	{
		return accessor;
	}
}
