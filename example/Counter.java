import java.util.List;

/**
 * A counter whose methods carry specs.
 */
public class Counter {
	private int count;

	/*@
	  pre: amount > 0 && amount < 100;
	  post: count' == count + amount;
	@*/
	public void add(int amount) {
		// Callers must keep amount between 1 and 99, as pre states.
		count += amount;
	}

	/*@
	  post: return == count;
	@*/
	public int getCount() {
		return count;
	}
}
