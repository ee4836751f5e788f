/*
 * Callback pair passed to AsyncTaskLoader: the loading work, then its completion step.
 */
package com.priritor.bumpyegg;

public interface IAsyncCallback {
    public void workToDo();          
    public void onComplete();
  }
