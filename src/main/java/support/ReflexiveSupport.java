package support;

import com.google.classpath.ClassPath;
import com.google.classpath.ClassPathFactory;
import com.google.classpath.ResourceFilter;

import controller.Controller;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;

import parsetype.Wild;

/**
 * Contains several utility methods to support reflexive occurrences.
 *
 */
public abstract class ReflexiveSupport {
  
  /**
   * Must be set before resources, since getResources sorts with it during static initialisation.
   */
  private static final Comparator<String> comparator = getComparator();
  /**
   * Sorted by simple class name so getClassNameFromClasspath can binary search on it.
   */
  private static final String[] resources = getResources();

  private static final int STRING_NOT_FOUND = -1;

  private static final Controller controller = Controller.getInstance();

  
  public static String[] getResources() {
    ClassPath classpath = new ClassPathFactory().createFromJVM(); 
  
    // Keeps only resources whose package name contains "java".
    String[] resources = classpath.findResources("", getResourceFilter());
    Arrays.sort(resources, comparator);

    return resources;
  }

  /**
   * Resolves a class by first loading from the configured classpath directory, then by searching
   * the JVM classpath by simple name, then by Class.forName.
   */
  public static Class getClassLoaderClass(String filePath, Collection<String> imports) {
    if(filePath == null) return null;

    File file = new File(filePath);
    File parent = file;
    String fullClassName = getClassNameFromImport(filePath, imports);
    Class clazz;
    // Each step up the path prepends one more parent directory name as a package, so "a/b/C" tries
    // "C", then "b.C", then "a.b.C".
    do {
      clazz = getClass(file, fullClassName, controller.getClassPathDirectory());
      if(clazz != null) return clazz;
      
      parent = parent.getParentFile();
      if(parent != null) fullClassName = parent.getName() + "." + fullClassName;
    } while(parent != null && parent.isDirectory());
    
    // TODO: Assign resourceFilter regexp to parse out unwanted classes
    // TODO: Force inclusion of classes from the current package
    fullClassName = getClassNameFromClasspath(filePath);
    // Falls back to the raw path as the class name when no classpath resource matched.
    if(fullClassName == null) fullClassName = filePath;

    try{
      return Class.forName(fullClassName);
    }catch(ClassNotFoundException e1){
      return null;
    }
  }

  // TODO: wildcard inclusion of classes '*'
  public static String getClassNameFromImport(String filePath, Collection<String> imports) {
    if(filePath == null || imports == null) return null;
    
    // Strip off any semicolon
    filePath = filePath.replace(";","");
    
    File file = new File(filePath);
    
    // Strip off the extension, keeping just the java class name
    String className = file.getName();
    // Only strips a trailing extension when the name contains ".java"; other dotted names are kept
    // whole.
    if(className.contains(".java")) className = className.substring(0, className.lastIndexOf('.'));

    for(String importString : imports) {
      // In case anything funny happens
      if(importString == null) continue;
      
      importString = importString.replace(";", "");
      // Split the import by period
      String[] splitImports = importString.split("\\.");
      // Matches any dot-separated segment, so a package segment named like the class also counts
      // as a hit.
      for(String splitImport : splitImports) {
        // If an import matches whatever string we're looking for
        if(splitImport.equals(className)) {
          // Strip the "import" from beginning of the String should be left with the package
          // for whatever class we were looking for
          return importString.replaceFirst("^\\s*import\\s", "").replace(" ","");
        }
      }
    }
    
    // We didn't find it in imports, so return without package
    return className;
  }

  public static Object getDeclaredFieldValue(Object instance, String id) {
    Class clazz = instance.getClass();
    try {
      // Declared fields first, private ones included, then inherited public ones.
      Field field = getField(clazz, id);
      field.setAccessible(true);
      return field.get(instance);
    } catch (Exception exception) {
      System.err.println("Internal error: attempted to retrieve data that was not accessible");
      return null;
    }
  }

  public static Object getMethodValue(Object instance, String id, Object[] parameterValues, Class[] paramClasses) {
    Class clazz = instance.getClass();
    try {
      // getDeclaredMethod sees only this class's own methods, not inherited ones; the types must
      // match exactly.
      Method method = clazz.getDeclaredMethod(id, paramClasses);
      method.setAccessible(true);
      return method.invoke(instance, parameterValues);
    } catch (Exception exception) {
      System.err.println("Internal error: attempted to retrieve data that was not accessible");
      return null;
    }
  }
  
  /**
   * Multiple variables in the same scope are necessarily uniquely identified by their
   * names, therefore we may search through all the fields accessible to this class
   * and find the variable.
   * @param clazz
   * @param fieldIdentifier
   * @return
   * @throws NoSuchFieldException
   */
  public static Field getField(Class clazz, String fieldIdentifier) throws NoSuchFieldException {
    Field field = null;
    try{
      // Declared fields include private ones of this class; the fallback to getField reaches
      // inherited public fields.
      field = clazz.getDeclaredField(fieldIdentifier);
    } catch(NoSuchFieldException e) {
      field = clazz.getField(fieldIdentifier);
    }
    field.setAccessible(true);

    return field;
  }

  /**
   * Returns all Fields that a class and instances of that class can access, including 
   * private. 
   * @param clazz
   * @return
   */
  public static Field[] getFields(Class clazz) {
    // A set removes public fields that appear in both the declared and the inherited lists.
    HashSet<Field> fieldsSet = new HashSet<Field>();
    Field[] declaredFields = clazz.getDeclaredFields(); 
    Field[] inheritedPublicFields = clazz.getFields();

    for(Field field : declaredFields) {
      field.setAccessible(true);
      fieldsSet.add(field);
    }

    for(Field field : inheritedPublicFields) {
      field.setAccessible(true);
      fieldsSet.add(field);
    }

    Field[] fields = new Field[fieldsSet.size()];
    fields = fieldsSet.toArray(fields);
    return fields;    
  }
  
  /**
   * Methods may be overloaded. Therefore, we must use the parameter types to determine
   * that a method is actually the referenced method. 
   * @param clazz
   * @param methodIdentifier
   * @param parameters
   * @return
   * @throws NoSuchMethodException
   */
  public static Method getMethod(Class clazz, String methodIdentifier, Class[] parameters) throws NoSuchMethodException {
    // Method parameter-safe retrieval (sneaky clazz.getMethod seems to add varargs)
    for(Method method : getMethods(clazz)){
      if(methodIdentifier.equals(method.getName())){
        Class<?>[] paramTypes = method.getParameterTypes();

        if(parameters == null && paramTypes.length == 0) return method;
        if(parameters != null && paramTypes != null && paramTypes.length == parameters.length) {
          if(doParametersMatch(parameters, paramTypes)) return method;
        }
      }
    }
    // Returns null instead of throwing when nothing matches, despite the declared exception.
    return null;
  }

  /**
   * Returns all Methods that a class and instances of that class can access, including 
   * private. 
   * @param clazz
   * @return
   */
  public static Method[] getMethods(Class clazz) {
    HashSet<Method> methodsSet = new HashSet<Method>();
    if(clazz == null) return new Method[0];

    Method[] declaredMethods = clazz.getDeclaredMethods(); 
    Method[] inheritedPublicMethods = clazz.getMethods();

    // A method of a class in a module that is not open, such as java.util, stays inaccessible.
    for(Method method : declaredMethods) {
      method.trySetAccessible();
      methodsSet.add(method);
    }

    for(Method method : inheritedPublicMethods) {
      method.trySetAccessible();
      methodsSet.add(method);
    }

    Method[] methods = new Method[methodsSet.size()];
    methods = methodsSet.toArray(methods);
    return methods;    
  }

  public static Constructor getConstructor(Class clazz, Class[] parameters) throws NoSuchMethodException {
    Constructor constructor = null;
    try {
      // Private constructors come from getDeclaredConstructor; the getConstructor fallback rarely
      // finds more, since constructors are not inherited.
      constructor = clazz.getDeclaredConstructor(parameters);
    }catch(NoSuchMethodException e) {
      constructor = clazz.getConstructor(parameters);
    }
    constructor.setAccessible(true);

    return constructor;
  }

  /**
   * Returns all Constructors that a class and instances of that class can access, including 
   * private. 
   * @param clazz
   * @return
   */
  public static Constructor[] getConstructors(Class clazz) {
    HashSet<Constructor> constructorsSet = new HashSet<Constructor>();
    Constructor[] declaredConstructors = clazz.getDeclaredConstructors(); 
    Constructor[] inheritedPublicConstructors = clazz.getConstructors();

    for(Constructor constructor : declaredConstructors) {
      constructor.setAccessible(true);
      constructorsSet.add(constructor);
    }

    for(Constructor constructor : inheritedPublicConstructors) {
      constructor.setAccessible(true);
      constructorsSet.add(constructor);
    }

    Constructor[] constructors = new Constructor[constructorsSet.size()];
    constructors = constructorsSet.toArray(constructors);
    return constructors;    
  }

  public static Class getFieldGenericComponent(Field field){
    if(field.getGenericType() instanceof ParameterizedType){
      ParameterizedType pType = (ParameterizedType) field.getGenericType();
      // A type argument that is not a plain class, such as a type variable, gives null.
      Type t = pType.getActualTypeArguments()[0];
      return t instanceof Class ? (Class) t : null;
    }
    // A type variable or generic array field gives its erased class.
    return field.getType();
  }

  public static Class getMethodGenericComponent(Method method){
    return Wild.class;
  }

  public static boolean isGeneric(Method method){
    if(method == null) return false;
    
    // A method counts as generic when its generic return type prints differently from its erased
    // return type.
    return !method.getGenericReturnType().toString().equals(method.getReturnType().toString());
  }

  /**
   * Loads the named class from the user-specified class directory.
   * @param file
   * @param fullClassName
   * @param classPathDirectory
   * @return
   */
  private static Class getClass(File file, String fullClassName, File classPathDirectory) {
    if(file == null || fullClassName == null) return null;
    
    try {
      URL[] urls = getURLs(classPathDirectory);
      // A new loader is made on every call, so classes loaded by separate calls are distinct Class
      // objects.
      URLClassLoader urlClassLoader = new URLClassLoader(urls);
      return urlClassLoader.loadClass(fullClassName);
    } catch (Throwable e) {
      return null;
    }
  }

  private static URL[] getURLs(File file) {
    ArrayList<URL> urls = new ArrayList<URL>();

    if(file != null) {
      if(file.isDirectory()){
        try {
          urls.add((file.toURI().toURL()));
        } catch (MalformedURLException e) {
        }
        // Recurses into every subdirectory, adding each directory and each .class file as a URL.
        for(File child : file.listFiles()){
          for(URL url : getURLs(child)) {
            urls.add(url);
          }
        }
      }
      try{
        if(file.getName().contains(".class")) {
          urls.add((file.toURI().toURL()));
        }
      } catch (MalformedURLException e) {
      }
    }
    return urls.toArray(new URL[urls.size()]);
  }

  private static String getClassNameFromClasspath(String objectName) {
    if(objectName.contains(".")){
      objectName = objectName.substring(0, objectName.lastIndexOf('.'));
    }

    // Works only because resources was sorted with this same comparator; the search key is a
    // simple class name.
    int stringIndex = Arrays.binarySearch(resources, objectName, comparator);

    // Any negative index means not found; the upper check allows resources.length, but
    // binarySearch never returns it.
    if(stringIndex != STRING_NOT_FOUND && stringIndex >= 0 && stringIndex <= resources.length) {
      String resource = resources[stringIndex];
      return resource.replace("/", ".").replace(".class", "");
    }
    
    return null;
  }

  private static Comparator<String> getComparator() {
    return new Comparator<String>() {
      @Override
      public int compare(String o1, String o2) {
        //remove .class
        o1 = o1.replace(".class", "");
        o2 = o2.replace(".class", "");
        //only compare the class names (ignore the packages)
        String className1 = o1.substring(o1.lastIndexOf("/") + 1);
        String className2 = o2.substring(o2.lastIndexOf("/") + 1);

        return className1.compareTo(className2);
      }
    };
  }

  private static boolean doParametersMatch(Class[] parameters, Class[] parameterTypes) {
    if(parameters == null && parameterTypes == null) return true;
    if(parameters == null || parameterTypes == null) return false;
    if(parameters.length != parameterTypes.length) return false;
    
    for(int parameterIndex = 0; parameterIndex < parameters.length; parameterIndex++) {
      // Two null entries at one position count as a match; a null on only one side does not.
      if(parameterTypes[parameterIndex] != null || parameters[parameterIndex] != null) {
        if(parameterTypes[parameterIndex] == null) return false;
        if(parameters[parameterIndex] == null) return false;
        if(!parameterTypes[parameterIndex].isAssignableFrom(parameters[parameterIndex])) return false;
      }
    }
    
    return true;
  }

  private static ResourceFilter getResourceFilter() {
    return new ResourceFilter() {

      @Override
      public boolean match(String packageName, String resourceName) {
        return packageName.contains("java");
      }

    };
  }
}
