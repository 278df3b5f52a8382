/*
 * Passes initializeBuildBrain the build8 layout, the number 8 and two drawables; its two rows
 * equal those of screens 6, 7 and 9, so only layout and drawables differ.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity8: the user's words in its two slots.
 */
public class BuildBrainActivity8 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build8, 8, R.drawable.braintype9m, R.drawable.braintype9w, new int[][] {
				{20, 80, 20, 240, 160},
				{120, 270, 0, 80, 50} });
	}
}
