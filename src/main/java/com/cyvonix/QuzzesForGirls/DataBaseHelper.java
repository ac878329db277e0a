/*
 * Copies a prebuilt SQLite database from the app's assets into the app's database directory, then
 * answers read-only lookups on its quiz, question, option and answer tables. The constructor sets
 * DB_PATH from the context, and createDataBase has to run before any query so that the file
 * exists. Each getter opens a readable handle through SQLiteOpenHelper, walks its cursor and
 * closes the database again. The getters that return one value keep the last row visited, or their
 * starting null or 0 when no row matches.
 */
package com.cyvonix.QuzzesForGirls;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class DataBaseHelper extends SQLiteOpenHelper {

	private static String TAG = "DataBaseHelper";

	/**
	 * Static and set by the constructor, so each new helper instance rewrites it for every
	 * instance.
	 */
	private static String DB_PATH = "";

	private static String DB_NAME = "QuizzesForGirls";

	private SQLiteDatabase mDataBase;

	private final Context mContext;

	public DataBaseHelper(Context context) {
		// The version is fixed at 1 and there is no cursor factory; the schema comes from the
		// copied asset file, which is why onCreate and onUpgrade do nothing.
		super(context, DB_NAME, null, 1);
		// The parent of the database file path, plus a slash, is the directory that copyDataBase
		// and openDataBase join with DB_NAME.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

		this.mContext = context;
	}

	// Always overwrites the database file with the copy bundled in the assets.
	public void createDataBase() throws IOException {
		// Opening and closing a readable handle makes the helper create the database directory and
		// file first, so the FileOutputStream in copyDataBase has somewhere to write.
		this.getReadableDatabase();
		this.close();
		try {
			copyDataBase();
			Log.e(TAG, "createDatabase database created");
		} catch (IOException mIOException) {
			// The copy failure is rethrown as an Error, so a caller that catches only IOException
			// does not intercept it.
			throw new Error("ErrorCopyingDataBase");
		}
	}

	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;

		OutputStream mOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks. A 5000-byte file takes reads of 1024, 1024, 1024, 1024 and
		// 904 bytes, and the next read returns -1, which ends the loop.
		byte[] mBuffer = new byte[1024];
		int mLength;

		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	public boolean openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		// With CREATE_IF_NECESSARY a missing file opens as an empty database instead of failing,
		// so the quiz tables exist only after the copy has run.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		// mDataBase holds whichever handle was opened last, either by openDataBase or by a getter.
		// super.close then closes the helper's own handle.
		if (mDataBase != null) {
			mDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public ArrayList<String> getSubCategory()
    {
        ArrayList<String> subcat = new ArrayList<String>();
        mDataBase = getReadableDatabase();
        
		// Names come back in descending qid order, and list positions in the UI follow this order.
		Cursor c = mDataBase.rawQuery("select qname from qfg_quizzes order by qid desc", null);

		while (c.moveToNext()) {
	        subcat.add(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return subcat;
    }
	public String getDescription(int qid)
    {
       String des = null;
       mDataBase = getReadableDatabase();
		Cursor c = getReadableDatabase().rawQuery("select des from qfg_quizzes where qid="+qid, null);

		while (c.moveToNext()) {
	        des = c.getString(0);
		}
		c.close();
		mDataBase.close();
        return des;
    }
	
	public int getQuizId(String quizName)
    {
       int qid = 0;
       mDataBase = getReadableDatabase();
		// The whole name must match, so a quiz whose name starts another's finds its own row; with
		// no match the result is 0.
		Cursor c = mDataBase.rawQuery("select qid from qfg_quizzes where qname like ?", new String[] { quizName });

		while (c.moveToNext()) {
			// The id is read as text and parsed, so a non-numeric value throws
			// NumberFormatException.
			qid=Integer.parseInt(c.getString(0)) ;
		}
		c.close();
		mDataBase.close();
        return qid;
    }
	
	public ArrayList<String> getQuestions(int quizId)
    {
       ArrayList<String> ques = new ArrayList<String>();
       mDataBase = getReadableDatabase();
		// getQuestionNos is matched to this list by index, and neither query has an ORDER BY.
		Cursor c = mDataBase.rawQuery("select question from qfg_questions where qid="+quizId, null);

		while (c.moveToNext()) {
			ques.add(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return ques;
    }
	
	public ArrayList<String> getQuestionNos(int quizId)
    {
       ArrayList<String> qnos = new ArrayList<String>();
       mDataBase = getReadableDatabase();
		Cursor c = mDataBase.rawQuery("select qno from qfg_questions where qid="+quizId, null);

		while (c.moveToNext()) {
			qnos.add(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return qnos;
    }
	
	public int getNumberOfQuestions(int qid)
    {
       int noq = 0;
       mDataBase = getReadableDatabase();
		// Reads the stored question count instead of counting rows in qfg_questions.
		Cursor c = mDataBase.rawQuery("select noq from qfg_quizzes where qid="+qid, null);

		while (c.moveToNext()) {
			noq=Integer.parseInt(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return noq;
    }
	
	public int getNumberOfOptions(int qid)
    {
       int noopt = 0;
       mDataBase = getReadableDatabase();
		Cursor c = mDataBase.rawQuery("select noofopts from qfg_quizzes where qid="+qid, null);

		while (c.moveToNext()) {
			noopt=Integer.parseInt(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return noopt;
    }
	
	public ArrayList<String> getOptions(int qid,int qno)
    {
       ArrayList<String> opt = new ArrayList<String>();
       mDataBase = getReadableDatabase();
		// Filters on both keys. For example, qid 3 and qno 2 return the option texts of question 2
		// in quiz 3.
		Cursor c = mDataBase.rawQuery("select optiontext from qfg_options where qid="+qid+" and qno="+qno, null);

		while (c.moveToNext()) {
			opt.add(c.getString(0));
		}
		c.close();
		mDataBase.close();
        return opt;
    }
	
	public String getAnswer(int qid,int optno)
    {
       String ans = null;
       mDataBase = getReadableDatabase();
		// Looks up by quiz id and option number. If several rows match, the last one visited is
		// returned; if none match, the result is null.
		Cursor c = getReadableDatabase().rawQuery("select answer from qfg_answers where qid="+qid+" and optno="+optno, null);

		while (c.moveToNext()) {
	        ans = c.getString(0);
		}
		c.close();
		mDataBase.close();
        return ans;
    }
	
	public String getAnswerTitle(int qid,int optno)
    {
       String ans = null;
       mDataBase = getReadableDatabase();
		// Same lookup as getAnswer, but reads the answertitle column.
		Cursor c = getReadableDatabase().rawQuery("select answertitle from qfg_answers where qid="+qid+" and optno="+optno, null);

		while (c.moveToNext()) {
	        ans = c.getString(0);
		}
		c.close();
		mDataBase.close();
        return ans;
    }

}
