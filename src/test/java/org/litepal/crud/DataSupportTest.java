package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataSupportTest {

    /** A model as the app writes them: private fields, a default constructor. */
    public static class Note extends DataSupport {
        private long id;
        private String owner;
        private String readState;
        private long recvTime;
        private int state;
        private String desc;

        Note() {
        }

        Note(String owner, String readState, long recvTime, int state) {
            this.owner = owner;
            this.readState = readState;
            this.recvTime = recvTime;
            this.state = state;
            this.desc = "note of " + owner;
        }
    }

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesQueriesUpdatesAndDeletesRows() {
        Note first = new Note("a", "0", 100L, 2);
        assertTrue(first.save());
        assertTrue(first.id > 0);
        assertTrue(new Note("a", "0", 300L, 2).save());
        assertTrue(new Note("b", "0", 200L, 2).save());

        List<Note> found = DataSupport.where("owner=? and readState=?", "a", "0").order("recvTime desc").find(Note.class);
        assertEquals(2, found.size());
        assertEquals(300L, found.get(0).recvTime);
        assertEquals("note of a", found.get(0).desc);
        assertEquals(first.id, found.get(1).id);

        // A quote in a value stays a value: it goes to SQLite as a parameter.
        assertEquals(0, DataSupport.where("owner=?", "a' or '1'='1").find(Note.class).size());

        // Instance updateAll leaves fields at their default (state 0 here) as they are.
        Note change = new Note(null, "1", 0L, 0);
        assertEquals(2, change.updateAll("owner=?", "a"));
        Note updated = DataSupport.where("owner=?", "a").order("recvTime asc").find(Note.class).get(0);
        assertEquals("1", updated.readState);
        assertEquals(2, updated.state);
        assertEquals(100L, updated.recvTime);

        ContentValues values = new ContentValues();
        values.put("readState", "2");
        assertEquals(1, DataSupport.updateAll(Note.class, values, "owner=? and readState=?", "b", "0"));
        assertEquals(3, DataSupport.deleteAll(Note.class, "readState!=?", "0"));
        assertEquals(0, DataSupport.where("owner=?", "b").find(Note.class).size());
    }
}
