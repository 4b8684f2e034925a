/*
 * Builds two name-keyed tables for a class that ReflexiveSupport loads from a source path and its
 * imports. One table holds fields, the other holds methods and constructors. Each entry is a
 * Member that pairs the adapted Type with an Accessor read from the member's modifier flags. Both
 * tables come back empty when the class cannot be loaded. A single shared instance is created
 * once, when the class is initialised, and getInstance returns it.
 */
package symbol.table.generator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;

import parsetype.Obj;
import parsetype.Type;

import support.ReflexiveSupport;

import type.adapter.JavaTypeAdapter;

/**
 * Java specific symbol table generator
 *
 */
public class JavaSymbolTableGenerator
{
	private static JavaSymbolTableGenerator javaSymbolTableGenerator;

	static
	{
		javaSymbolTableGenerator = new JavaSymbolTableGenerator();
	}

	private JavaSymbolTableGenerator()
	{

	}

	public static JavaSymbolTableGenerator getInstance()
	{
		return javaSymbolTableGenerator;
	}

	public HashMap<String, Member> getSymbolTable(String filePath, Collection<String> imports)
	{
		HashMap<String, Member> symbolTable = new HashMap<>();

		Class clazz = ReflexiveSupport.getClassLoaderClass(filePath, imports);

		if(clazz == null)
		{
			return new HashMap<>();
		}

		for(Field field : ReflexiveSupport.getFields(clazz))
		{
			if(field != null)
			{
				Type type = JavaTypeAdapter.getAdaptedType(field.getType());

				// An object-typed field also records the class that ReflexiveSupport reports as
				// the field's generic component.
				if(type instanceof Obj)
				{
					Class genericParameter = ReflexiveSupport.getFieldGenericComponent(field);
					((Obj)type).setGenericParameterClass(genericParameter);
				}

				Accessor accessor = getAccessor(field.getModifiers());
				Member member = new Member(type, accessor);

				// Keys are bare field names, so if getFields yields two fields with one name, the
				// later one replaces the earlier one.
				symbolTable.put(field.getName(), member);
			}
		}

		return symbolTable;
	}

	public HashMap<String, Member> getFunTable(String filePath, Collection<String> imports)
	{
		HashMap<String, Member> functionTable = new HashMap<>();

		Class clazz = ReflexiveSupport.getClassLoaderClass(filePath, imports);

		if(clazz == null)
		{
			return new HashMap<>();
		}

		// Overloads share one key, so only the last one put survives. Public methods, inherited
		// ones included, go in first. Declared methods of any access go in second and replace
		// same-named entries, so a name declared in this class ends up with its own accessor and
		// return type.
		addMethodToFunctionTable(functionTable, clazz.getMethods());
		addMethodToFunctionTable(functionTable, clazz.getDeclaredMethods());

		// Constructor.getName gives the class's binary name, so every constructor overload
		// collapses to one entry, and the declared pass again wins.
		addConstructorToFunctionTable(functionTable, clazz.getConstructors());
		addConstructorToFunctionTable(functionTable, clazz.getDeclaredConstructors());

		return functionTable;
	}

	private void addMethodToFunctionTable(HashMap<String, Member> functionTable, Method[] methods)
	{
		for(Method method : methods)
		{
			if(method != null)
			{
				Type type = JavaTypeAdapter.getAdaptedType(method.getReturnType());
				Accessor accessor = getAccessor(method.getModifiers());
				Member member = new Member(type, accessor);

				functionTable.put(method.getName(), member);
			}
		}
	}

	private void addConstructorToFunctionTable(HashMap<String, Member> functionTable, Constructor[] constructors)
	{
		for(Constructor constructor : constructors)
		{
			if(constructor != null)
			{
				// A constructor's entry uses its declaring class as the type, which stands for the
				// object it produces.
				Type type = JavaTypeAdapter.getAdaptedType(constructor.getDeclaringClass());

				Accessor accessor = getAccessor(constructor.getModifiers());
				Member member = new Member(type, accessor);

				functionTable.put(constructor.getName(), member);
			}
		}
	}

	/**
	 * Flags are tested in the order private, protected, public, and a member with none of these is
	 * packageProtected. For example, Modifier.PUBLIC | Modifier.STATIC gives publc.
	 */
	private Accessor getAccessor(int modifierFlag)
	{
		if(Modifier.isPrivate(modifierFlag))
		{
			return Accessor.privte;
		}

		if(Modifier.isProtected(modifierFlag))
		{
			return Accessor.protcted;
		}

		if(Modifier.isPublic(modifierFlag))
		{
			return Accessor.publc;
		}

		return Accessor.packageProtected;
	}
}
