/*
 * One shared instance stands for a wildcard type, and both class getters return Wild's own class.
 */
package parsetype;

public class Wild implements Type  {
	private static final Wild instance = new Wild();
	private Wild() {
		
	}
	public static final Wild getInstance() {
		return instance;
	}
	
	public Class getRepresentedClass() {
		return this.getClass();
	}
	
	public Class getObjectClass() {
		return this.getClass();
	}
	
}
