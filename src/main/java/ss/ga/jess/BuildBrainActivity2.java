/*
 * Passes initializeBuildBrain the build2 layout, the number 2 matching this class, two brain
 * drawables and five five-number rows, one per word slot, after the required super.onCreate.
 */
package ss.ga.jess;

import android.os.Bundle;

/**
 * Makes one's own brain on the form of MainActivity2: the user's words in its five slots.
 */
public class BuildBrainActivity2 extends BrainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeBuildBrain(R.layout.build2, 2, R.drawable.braintype6m, R.drawable.braintype6w, new int[][] {
				{137, 77, 20, 120, 50},
				{18, 136, 65, 100, 50},
				{94, 130, 20, 150, 50},
				{188, 190, 335, 100, 50},
				{120, 250, 0, 80, 40} });
	}
}
