/*
 * Keeps the greeting cards in an SQLite table and returns the cards for one language and festival.
 * On first creation, onCreate builds the table and fills it from the CARDS array. onUpgrade drops
 * the table and seeds it again from CARDS. GetItemList opens a readable database and copies the
 * matching rows into new Item objects. It closes the cursor and the database before returning, so
 * callers receive only the list.
 */
package apps.greetingscard.festivalcardmaker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cards.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which deletes every row and
     * reseeds from CARDS.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ITEMS = "items";
    private static final String KEY_ID = "id";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_CAPTION = "caption";
    private static final String KEY_CAT = "cat";
    private static final String KEY_FEST = "fest";

    // The app's cards: cat is the language (1 Hindi, 2 English, 3 Gujarati), fest the festival (1 Gudi Padwa, 2 Ugadi).
    private static final Item[] CARDS = {
            new Item("f1", "<b>गुड़ी पड़वा की हार्दिक शुभकामनाएं</b>", 1, 1),
            new Item("f3", "<b>नव वर्ष मंगलमय हो</b><br>गुड़ी पड़वा की बधाई", 1, 1),
            new Item("f4", "<i>सुख और समृद्धि से भरा हो नया साल</i>", 1, 1),
            new Item("f1", "<b>Happy Gudi Padwa</b>", 2, 1),
            new Item("f3", "<b>Happy New Year</b><br>Greetings on Gudi Padwa", 2, 1),
            new Item("f4", "<i>May the new year bring you joy and prosperity</i>", 2, 1),
            new Item("f1", "<b>ગુડી પડવાની હાર્દિક શુભેચ્છા</b>", 3, 1),
            new Item("f3", "<b>નૂતન વર્ષાભિનંદન</b><br>ગુડી પડવાની શુભેચ્છા", 3, 1),
            new Item("f4", "<i>નવું વર્ષ સુખ અને સમૃદ્ધિ લાવે</i>", 3, 1),
            new Item("dhan1", "<b>उगादी की हार्दिक शुभकामनाएं</b>", 1, 2),
            new Item("dhan3", "<b>नव वर्ष मंगलमय हो</b><br>उगादी की बधाई", 1, 2),
            new Item("dhan4", "<i>सुख और समृद्धि से भरा हो नया साल</i>", 1, 2),
            new Item("dhan1", "<b>Happy Ugadi</b>", 2, 2),
            new Item("dhan3", "<b>Happy New Year</b><br>Greetings on Ugadi", 2, 2),
            new Item("dhan4", "<i>May the new year bring you joy and prosperity</i>", 2, 2),
            new Item("dhan1", "<b>ઉગાદીની હાર્દિક શુભેચ્છા</b>", 3, 2),
            new Item("dhan3", "<b>નૂતન વર્ષાભિનંદન</b><br>ઉગાદીની શુભેચ્છા", 3, 2),
            new Item("dhan4", "<i>નવું વર્ષ સુખ અને સમૃદ્ધિ લાવે</i>", 3, 2),
    };

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column only fixes row order and is never read back. AUTOINCREMENT ids follow
        // insertion order, so rows sorted by id come back in CARDS order.
        db.execSQL("CREATE TABLE " + TABLE_ITEMS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_IMAGE + " TEXT, " + KEY_CAPTION + " TEXT, " + KEY_CAT + " INTEGER, " + KEY_FEST + " INTEGER)");
        // Each card becomes one row. The result of insert is not checked, so a row that fails to
        // insert is simply absent from later queries.
        for (Item card : CARDS) {
            ContentValues values = new ContentValues();
            values.put(KEY_IMAGE, card.Image);
            values.put(KEY_CAPTION, card.Caption);
            values.put(KEY_CAT, card.cat);
            values.put(KEY_FEST, card.fest);
            db.insert(TABLE_ITEMS, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS);
        // Reusing onCreate leaves the table holding exactly the CARDS rows.
        onCreate(db);
    }

    // Each item's Id is its place (from 1) in the returned list: the pager reads the list through Id - 1.
    public List<Item> GetItemList(int type, int fest) {
        List<Item> items = new ArrayList<Item>();
        SQLiteDatabase db = getReadableDatabase();
        // Both filter values are passed as bound arguments. For example, type 2 and fest 2 select
        // the three English Ugadi rows dhan1, dhan3 and dhan4, in that order.
        Cursor cursor = db.query(TABLE_ITEMS, new String[]{KEY_IMAGE, KEY_CAPTION, KEY_CAT, KEY_FEST},
                KEY_CAT + " = ? AND " + KEY_FEST + " = ?", new String[]{String.valueOf(type), String.valueOf(fest)},
                null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // Id is items.size() + 1, taken before the add. The English Ugadi rows, stored with
            // ids 13, 14 and 15, therefore come back as 1, 2 and 3.
            items.add(new Item(items.size() + 1, cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
        }
        cursor.close();
        // The list holds plain values copied out of the cursor, so it stays usable after both
        // cursor and database are closed.
        db.close();
        return items;
    }
}
