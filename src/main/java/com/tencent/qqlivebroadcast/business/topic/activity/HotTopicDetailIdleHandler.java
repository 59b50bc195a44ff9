/*
 * Idle callback queued by HotTopicDetailActivity each time a first page loads; it does no work,
 * and returning false removes it from the queue after its first run.
 */
package com.tencent.qqlivebroadcast.business.topic.activity;

import android.os.MessageQueue;

class HotTopicDetailIdleHandler implements MessageQueue.IdleHandler{
        final HotTopicDetailActivity activity;

        HotTopicDetailIdleHandler(HotTopicDetailActivity activity){
            this.activity = activity;
        }

        @Override
        public boolean queueIdle() {
            return false;
        }
    }
