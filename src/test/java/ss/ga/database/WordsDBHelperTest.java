/*
 * Opens the words database through WordsDBHelper at Values.DBVersion and checks each of ten tables
 * against its raw text file: the row count and largest id must equal the table's Values count with
 * the smallest id 1, and rows 1 and count must hold the file's first line and the line at index
 * count - 1, never blank.
 */
package ss.ga.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ss.ga.data.Values;

@RunWith(RobolectricTestRunner.class)
public class WordsDBHelperTest {
	/**
	 * Index i of TABLES pairs with index i of COUNTS and also names src/main/res/raw/<table>.txt,
	 * so the two arrays must keep the same order and length.
	 */
	static final String[] TABLES = { "commonm", "commonw", "longm", "longw", "smallm", "smallw",
			"onem", "onew", "goldm", "goldw" };
	/** The row counts the result screens take their ids modulo. */
	static final int[] COUNTS = { Values.THE_NUMBER_OF_WORDS_COMMONM, Values.THE_NUMBER_OF_WORDS_COMMONW,
			Values.THE_NUMBER_OF_WORDS_LONGM, Values.THE_NUMBER_OF_WORDS_LONGW,
			Values.THE_NUMBER_OF_WORDS_SMALLM, Values.THE_NUMBER_OF_WORDS_SMALLW,
			Values.THE_NUMBER_OF_WORDS_ONEM, Values.THE_NUMBER_OF_WORDS_ONEW,
			Values.THE_NUMBER_OF_WORDS_GOLDM, Values.THE_NUMBER_OF_WORDS_GOLDW };

	@Test
	public void eachListLoadsOneRowPerLineInFileOrderUpToItsCount() throws Exception {
		WordsDBHelper helper = new WordsDBHelper(RuntimeEnvironment.getApplication(), Values.DBVersion);
		SQLiteDatabase db = helper.getReadableDatabase();
		for (int i = 0; i < TABLES.length; i++) {
			// The path is relative, so the test must run with the module directory as its working
			// directory.
			List<String> lines = Files.readAllLines(Paths.get("src/main/res/raw", TABLES[i] + ".txt"));
			Cursor c = db.rawQuery("SELECT count(*), min(_id), max(_id) FROM " + TABLES[i], null);
			c.moveToNext();
			assertEquals(TABLES[i], COUNTS[i], c.getInt(0));
			assertEquals(1, c.getInt(1));
			assertEquals(COUNTS[i], c.getInt(2));
			c.close();
			for (int id : new int[] { 1, COUNTS[i] }) {
				c = db.rawQuery("SELECT word FROM " + TABLES[i] + " WHERE _id=?", new String[] { "" + id });
				assertTrue(c.moveToNext());
				// Row id maps to list index id - 1: with a count of 500, row 500 must equal
				// lines.get(499), and a file shorter than the count makes the lookup throw.
				assertEquals(lines.get(id - 1), c.getString(0));
				assertTrue(c.getString(0).trim().length() > 0);
				c.close();
			}
		}
		helper.close();
	}
}
