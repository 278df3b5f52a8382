/*
 * Passes initializeBuildBrain the build3 layout, the number 3 matching this class, two brain
 * drawables and four five-number rows, one per word slot, after super.onCreate.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity3: the user's words in its four slots.
 */
public class BuildBrainActivity3 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build3, 3, R.drawable.brain10, R.drawable.brain14, new int[][] {
				{53, 82, 290, 140, 80},
				{110, 122, 15, 180, 80},
				{117, 202, 12, 140, 80},
				{60, 240, 0, 100, 60} });
	}
}
