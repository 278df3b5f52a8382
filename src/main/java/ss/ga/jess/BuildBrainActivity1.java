/*
 * Configures the inherited build screen in one call after the required super.onCreate:
 * initializeBuildBrain gets the build1 layout, the number 1 that matches this class, two brain
 * drawables and seven five-number rows, one per word slot.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity1: the user's words in its seven slots.
 */
public class BuildBrainActivity1 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build1, 1, R.drawable.brain7, R.drawable.brain7_1, new int[][] {
				{57, 90, 323, 100, 50},
				{151, 80, 30, 150, 50},
				{22, 141, 60, 100, 50},
				{106, 156, 0, 150, 50},
				{215, 159, 310, 100, 50},
				{117, 211, 8, 100, 50},
				{160, 262, 0, 100, 50} });
	}
}
