/*
 * Keeps a synchronized integer state: 0 (isIdle), 1 (isPaused), 2 (isRunning) and 3 (isStopped).
 * start moves 0 or 3 to 1, pause moves 1 to 2, resume moves 2 to 1, stop sets 3 from any state,
 * and reset returns to 0; other calls leave the state unchanged.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

public class StateMachine
{
  protected int state = 0;
  
  public StateMachine() {}
  
  public synchronized void reset(StateObserver o) { state = 0; }
  
  public synchronized void start()
  {
    if ((isIdle()) || (isStopped())) {
      state = 1;
    }
  }
  
  public synchronized void pause() {
    if (isPaused()) {
      state = 2;
    }
  }
  
  public synchronized void resume() {
    if (isRunning()) {
      state = 1;
    }
  }
  
  public synchronized void stop()
  {
    state = 3;
  }
  
  public synchronized boolean isPaused() {
    return state == 1;
  }
  
  public synchronized boolean isRunning() {
    return state == 2;
  }
  
  public synchronized boolean isStopped() {
    return state == 3;
  }
  
  public synchronized boolean isIdle() {
    return state == 0;
  }
}
