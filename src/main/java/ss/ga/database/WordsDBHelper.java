/*
 * Creates a local SQLite word store and fills it from bundled text resources. The first time the
 * database is opened, onCreate makes ten tables with the same layout and calls BuildDB to load
 * them. A version change handled by onUpgrade drops all ten tables and runs onCreate again, so
 * every table is rebuilt from the resources. The constructor keeps the Context because BuildDB
 * needs it to open the raw files. Adding a new word list means changing onCreate, onUpgrade and
 * BuildDB together.
 */
package ss.ga.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import ss.ga.jess.R;

public class WordsDBHelper extends SQLiteOpenHelper{

	/**
	 * Held so that BuildDB, which runs later from onCreate, can reach the app's raw resources.
	 */
	Context mCtx;
	public WordsDBHelper(Context context, int version) {
		
		// The version number comes from the caller, and raising it is what makes SQLiteOpenHelper
		// call onUpgrade and rebuild all of the data.
		super(context, "Words.db", null, version);
		mCtx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Each table holds one word per row, and _id is assigned automatically. For a resource
		// with three lines, rows 1, 2 and 3 are created in file order.
		db.execSQL("CREATE TABLE commonm (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE commonw (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE longm (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE longw (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE smallm (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE smallw (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE goldm (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE goldw (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE onem (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		db.execSQL("CREATE TABLE onew (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT);");
		
			// Tables must exist before BuildDB runs, because every insert targets one of the ten
			// names created above.
			BuildDB(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets this run even when a table is missing. Any rows added at runtime are lost
		// here, because the tables are refilled only from resources.
		db.execSQL("DROP TABLE IF EXISTS commonm");
		db.execSQL("DROP TABLE IF EXISTS commonw");
		db.execSQL("DROP TABLE IF EXISTS onem");
		db.execSQL("DROP TABLE IF EXISTS onew");
		db.execSQL("DROP TABLE IF EXISTS longm");
		db.execSQL("DROP TABLE IF EXISTS longw");
		db.execSQL("DROP TABLE IF EXISTS smallm");
		db.execSQL("DROP TABLE IF EXISTS smallw");
		db.execSQL("DROP TABLE IF EXISTS goldm");
		db.execSQL("DROP TABLE IF EXISTS goldw");
		// Reusing onCreate keeps the schema and the loaded data the same as for a fresh install.
		onCreate(db);
		
	}
	
	
	/**
	 * Loads each raw resource into the table of the same name, one line becoming one row. Blank
	 * lines become rows with an empty word, and an empty resource leaves its table empty.
	 */
	public void BuildDB(SQLiteDatabase db){
		
		
		// One ContentValues is shared across every insert. Because put replaces the previous
		// "word" value, each row carries only the current line.
		ContentValues cv = new ContentValues();
		InputStream isCommonM = mCtx.getResources().openRawResource(R.raw.commonm);
		InputStream isCommonW = mCtx.getResources().openRawResource(R.raw.commonw);
		
		InputStream isOneM = mCtx.getResources().openRawResource(R.raw.onem);
		InputStream isOneW = mCtx.getResources().openRawResource(R.raw.onew);
		
		InputStream isLongM = mCtx.getResources().openRawResource(R.raw.longm);
		InputStream isLongW = mCtx.getResources().openRawResource(R.raw.longw);
		
		InputStream isSmallM = mCtx.getResources().openRawResource(R.raw.smallm);
		InputStream isSmallW = mCtx.getResources().openRawResource(R.raw.smallw);
		
		InputStream isGoldM = mCtx.getResources().openRawResource(R.raw.goldm);
		InputStream isGoldW = mCtx.getResources().openRawResource(R.raw.goldw);
		
		// InputStreamReader is built without a charset, so the platform default decides how
		// resource bytes become text.
		BufferedReader inCommonM= new BufferedReader(new InputStreamReader(isCommonM));
		BufferedReader inCommonW= new BufferedReader(new InputStreamReader(isCommonW));
		
		BufferedReader inOneM= new BufferedReader(new InputStreamReader(isOneM));
		BufferedReader inOneW= new BufferedReader(new InputStreamReader(isOneW));
		
		BufferedReader inLongM= new BufferedReader(new InputStreamReader(isLongM));
		BufferedReader inLongW= new BufferedReader(new InputStreamReader(isLongW));
		
		BufferedReader inSmallM= new BufferedReader(new InputStreamReader(isSmallM));
		BufferedReader inSmallW= new BufferedReader(new InputStreamReader(isSmallW));
		
		BufferedReader inGoldM= new BufferedReader(new InputStreamReader(isGoldM));
		BufferedReader inGoldW= new BufferedReader(new InputStreamReader(isGoldW));
		
		String str;
		try {
			// readLine strips the line terminator and returns null at end of stream, which ends
			// the loop.
			while((str=inCommonM.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("commonm", null, cv);

			}
			
			
			isCommonM.close();
			inCommonM.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		// Each table has its own try block, so an IOException in one resource is printed and
		// loading moves on to the next table.
		try {
			
			while((str=inCommonW.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("commonw", null, cv);

			}
			
			isCommonW.close();
			inCommonW.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inLongM.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("longm", null, cv);

			}
			
			isLongM.close();
			inLongM.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inLongW.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("longw", null, cv);

			}
			
			isLongW.close();
			inLongW.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inSmallM.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("smallm", null, cv);

			}
			
			isSmallM.close();
			inSmallM.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inSmallW.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("smallw", null, cv);

			}
			
			isSmallW.close();
			inSmallW.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inGoldM.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("goldm", null, cv);

			}
			
			isGoldM.close();
			inGoldM.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inGoldW.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("goldw", null, cv);

			}
			
			isGoldW.close();
			inGoldW.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		// The one lists are loaded last. Row order within each table follows the file, not this
		// sequence.
		try {
			
			while((str=inOneM.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("onem", null, cv);

			}
			
			isOneM.close();
			inOneM.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		try {
			
			while((str=inOneW.readLine())!=null)
			{
				cv.put("word", str);
				db.insert("onew", null, cv);

			}
			
			isOneW.close();
			inOneW.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		

	}

}
