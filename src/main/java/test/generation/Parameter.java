package test.generation;

import parsetype.Type;

/**
 * A parameter of the function under test.
 */
public class Parameter
{
	/**
	 * The id is the name the spec uses for this parameter.
	 */
	private String id;
	private Type type;

	public Parameter(String id, Type type)
	{
		this.id = id;
		this.type = type;
	}

	public String getId()
	{
		return id;
	}

	public Type getType()
	{
		return type;
	}
}
