package gui;

/**
 * Progress of a run. There is no window: each step prints one line such as "1/3" on standard
 * output.
 */
public class SpestGeneratorModel {
	private static final SpestGeneratorModel model = new SpestGeneratorModel();
	private int progress;
	private int maxValue;

	private SpestGeneratorModel() {
	}

	public static SpestGeneratorModel getInstance() {
		return model;
	}

	public void resetProgressBar() {
		progress = 0;
	}

	public void setProgressBarMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Nothing caps progress at maxValue; without a reset the count carries over, printing e.g.
	 * 4/3.
	 */
	public void incrementProgress() {
		progress++;
		System.out.println(progress + "/" + maxValue);
	}
}
