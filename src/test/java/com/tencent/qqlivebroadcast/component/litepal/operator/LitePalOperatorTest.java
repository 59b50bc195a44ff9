/*
 * Stores Message2 records through MsgOperator and UploadTask records through UploadTaskOperator,
 * then reads them back. The operators answer on callbacks, and every callback pushes its result
 * onto one blocking queue. next() takes results in arrival order, so each operator call that takes
 * a callback must be followed by one next() before the next check.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import static org.junit.Assert.assertEquals;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.db.UploadTaskBatcher;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Messages and upload tasks are stored through the app's operators and read back from LitePal.
 */
@RunWith(RobolectricTestRunner.class)
public class LitePalOperatorTest {
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
    private final CountCallback counts = new CountCallback() {
        @Override
        public void onCount(int count) {
            results.add(count);
        }
    };
    /**
     * Turns a message list into ids, with a + on read ones, so order and read state are checked in
     * one comparison.
     */
    private final MsgListCallback messages = new MsgListCallback() {
        @Override
        public void onRecords(List<Message2> list) {
            List<String> ids = new ArrayList<String>();
            for (Message2 m : list) {
                ids.add(m.msgId + (m.isRead() ? "+" : ""));
            }
            results.add(ids);
        }
    };

    /**
     * Waits up to ten seconds, then fails with an AssertionError instead of hanging when an
     * operator never answers.
     */
    private Object next() throws InterruptedException {
        Object result = results.poll(10, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("no result from the operator");
        }
        return result;
    }

    private static Message2 message(String id, String owner, int readState, long recvTime) {
        Message2 m = new Message2();
        m.msgId = id;
        m.msgOwner = owner;
        m.title = "title " + id;
        m.vuserId = "v1";
        m.msgDetail = "ZGV0YWls";
        m.readState = readState;
        m.recvTime = recvTime;
        return m;
    }

    @Test
    public void messagesAreStoredPerOwnerAndMarkedRead() throws Exception {
        MsgOperator operator = new MsgOperator();
        operator.insertRecords(Arrays.asList(message("m1", "u1", 0, 100), message("m2", "u1", 1, 300),
                message("m3", "u1", 0, 200), message("m4", "u2", 0, 400)), counts);
        // insertRecords reports how many it stored: all four, across both owners.
        assertEquals(4, next());

        operator.getRecords("u1", messages);
        // u1's records come back by newest receive time: m2 (300), m3 (200), m1 (100); m2,
        // inserted with readState 1, is the only read one.
        assertEquals(Arrays.asList("m2+", "m3", "m1"), next());
        // getUnreadCount answers on the list callback with the unread messages themselves, here m1
        // and m3.
        operator.getUnreadCount("u1", messages);
        assertEquals(2, ((List<?>) next()).size());

        operator.readAllRecords("u1", counts);
        // readAllRecords reports the two u1 messages it changed; m2 was read already.
        assertEquals(2, next());
        operator.getUnreadCount("u1", messages);
        assertEquals(0, ((List<?>) next()).size());
        // Another owner's messages are left alone.
        operator.getUnreadCount("u2", messages);
        assertEquals(Arrays.asList("m4"), next());

        operator.removeAllRecords("u1", counts);
        // removeAllRecords reports 3, every u1 message whether read or not.
        assertEquals(3, next());
    }

    private static UploadTask task(String key, String path, int state, long createTime) {
        UploadTask task = new UploadTask();
        task.taskKey = key;
        task.filePath = path;
        // The title holds a space and an ampersand, checked below to come back unchanged.
        task.title = "my live & more";
        task.uin = "1001";
        task.state = state;
        task.serverCreateTime = createTime;
        task.streamRatio = 0.5f;
        return task;
    }

    @Test
    public void uploadTasksAreReadBackAndOnesWithoutTheirFileDropped() throws Exception {
        // The file must exist: tasks whose file is missing, like k2, are left out of what getTasks
        // returns.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my video.mp4");
        video.createNewFile();
        long now = System.currentTimeMillis() / 1000;
        UploadTaskOperator operator = new UploadTaskOperator(RuntimeEnvironment.getApplication());
        UploadTaskQueryCallback loaded = new UploadTaskQueryCallback() {
            @Override
            public void onTasksLoaded(ArrayList<UploadTask> tasks, int count) {
                results.add(tasks);
            }
        };
        operator.insertTaskArray(new UploadTask[]{task("k1", video.getPath(), 0, now),
                task("k2", "/no/such/file.mp4", 0, now), task("k3", video.getPath(), 0, now - 3 * 86400)});

        // For uin 1001 and a window of 86400 s, only k1 is returned: k2 lacks its file, and k3 is
        // three days old with state 0.
        operator.getTasks(86400, "1001", loaded);
        List<?> tasks = (List<?>) next();
        assertEquals(1, tasks.size());
        UploadTask read = (UploadTask) tasks.get(0);
        assertEquals("k1", read.taskKey);
        assertEquals(video.getPath(), read.filePath);
        assertEquals("my live & more", read.title);
        assertEquals(0.5f, read.streamRatio, 0f);

        // An old task still counts while its state is not 0.
        UploadTask old = task("k3", video.getPath(), 2, now - 3 * 86400);
        operator.updateTasks(new UploadTask[]{old}, new int[]{0});
        // With k1 removed and k3 moved to state 2, k3 is the only task left to list.
        operator.removeTasks(new UploadTask[]{read});
        operator.getTasks(86400, "1001", loaded);
        tasks = (List<?>) next();
        assertEquals(1, tasks.size());
        assertEquals("k3", ((UploadTask) tasks.get(0)).taskKey);
    }

    @Test
    public void batchedChangesOfATaskReachTheStoreTogether() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "batched.mp4");
        video.createNewFile();
        long now = System.currentTimeMillis() / 1000;
        UploadTaskOperator operator = new UploadTaskOperator(RuntimeEnvironment.getApplication());
        operator.insertTaskArray(new UploadTask[]{task("b1", video.getPath(), 0, now)});

        // The upload manager's batcher merges the flagged fields of each change and writes once a second.
        UploadTaskBatcher batcher = new UploadTaskBatcher(operator);
        UploadTask progress = task("b1", video.getPath(), 0, now);
        progress.uploadedSize = 4096;
        // The flags 16 and 512 decide which fields each change contributes: the check below
        // expects uploadedSize 4096 from this change and state 5 from the next, with the next
        // change's uploadedSize of 1 not stored.
        batcher.update(progress, 16);
        UploadTask done = task("b1", video.getPath(), 5, now);
        done.uploadedSize = 1;
        batcher.update(done, 512);
        // 1.6 s covers the batcher's one-second write interval with room to spare.
        Thread.sleep(1600);

        operator.getTasks(86400, "1001", new UploadTaskQueryCallback() {
            @Override
            public void onTasksLoaded(ArrayList<UploadTask> tasks, int count) {
                results.add(tasks.get(0).state + "," + tasks.get(0).uploadedSize);
            }
        });
        assertEquals("5,4096", next());
    }
}
