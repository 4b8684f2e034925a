package type.adapter;

import parsetype.ArrayType;
import parsetype.Bool;
import parsetype.Char;
import parsetype.Doub;
import parsetype.Int;
import parsetype.LongType;
import parsetype.Obj;
import parsetype.Type;
import parsetype.VoidType;

/**
 * Maps a Java class to the spec type that stands for it.
 */
public class JavaTypeAdapter {

	/**
	 * Returns null for a null class, so callers can tell that a class was not found.
	 */
	public static Type getAdaptedType(Class clazz) {
		if(clazz == null) return null;
		// Primitive and boxed classes map to one spec type, e.g. int and Integer both give Int.
		if(clazz == int.class || clazz == Integer.class) return new Int();
		if(clazz == long.class || clazz == Long.class) return new LongType();
		if(clazz == double.class || clazz == Double.class) return new Doub();
		if(clazz == char.class || clazz == Character.class) return new Char();
		if(clazz == boolean.class || clazz == Boolean.class) return new Bool();
		// Only primitive void matches; Void.class falls through to Obj.
		if(clazz == void.class) return new VoidType();
		// Arrays keep their full class, e.g. int[].class.
		if(clazz.isArray()) return new ArrayType(clazz);
		return new Obj(clazz);
	}
}
