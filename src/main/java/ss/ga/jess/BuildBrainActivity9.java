/*
 * Passes initializeBuildBrain the build9 layout, the number 9 and two drawables; its two rows
 * equal those of screens 6 to 8, so only layout and drawables differ.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity9: the user's words in its two slots.
 */
public class BuildBrainActivity9 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build9, 9, R.drawable.brain6, R.drawable.brain6_1, new int[][] {
				{20, 80, 20, 240, 160},
				{120, 270, 0, 80, 50} });
	}
}
