/*
 * Adds nothing to ActorAvaterActivity; a separate activity class with identical behaviour.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

public class FullScreenActorAvaterActivity extends ActorAvaterActivity {
}
