/*
 * Passes initializeBuildBrain the build5 layout, the number 5 matching this class, two brain
 * drawables and three five-number rows, one per word slot, after super.onCreate.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity5: the user's words in its three slots.
 */
public class BuildBrainActivity5 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build5, 5, R.drawable.braintype7m, R.drawable.braintype7w, new int[][] {
				{63, 95, 340, 150, 150},
				{143, 146, 340, 140, 120},
				{120, 262, 0, 80, 50} });
	}
}
