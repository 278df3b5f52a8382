/*
 * Passes initializeBuildBrain the build4 layout, the number 4 matching this class, two brain
 * drawables and three five-number rows, one per word slot, after super.onCreate.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity4: the user's words in its three slots.
 */
public class BuildBrainActivity4 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build4, 4, R.drawable.braintype5m, R.drawable.braintype5w, new int[][] {
				{74, 132, 0, 200, 80},
				{198, 190, 345, 100, 80},
				{120, 250, 0, 80, 40} });
	}
}
