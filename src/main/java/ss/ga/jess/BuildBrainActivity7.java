/*
 * Passes initializeBuildBrain the build7 layout, the number 7 and two drawables; its two rows
 * equal those of screens 6, 8 and 9, so only layout and drawables differ.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity7: the user's words in its two slots.
 */
public class BuildBrainActivity7 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build7, 7, R.drawable.braintype8m, R.drawable.braintype8w, new int[][] {
				{20, 80, 20, 240, 160},
				{120, 270, 0, 80, 50} });
	}
}
